/*
 * Merges the outlines of a range of drawn arcs into one Area and stores it, with a GeneralPath of
 * the same outline, on shapeArea. buildAreas reads from, to, drawArcs, elements, paths, offset and
 * the flags, so these must be set before it is called. shapeBuilder turns each arc into a Shape,
 * and runs of shapes are passed to ShapeUnionThread.unionShapes, which adds them into one shared
 * area. A range of one arc takes a short path that skips the union step. When output is set, each
 * call that finishes normally ends with one output.update(1).
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

    /**
     * Results come back only through shapeArea and output, never as a return value.
     */
    public class ShapeMergeThread extends Thread{
        /**
         * Receives the result: setA gets the merged Area and setMs a Shape of the same outline;
         * nothing is stored when this is null.
         */
        SA shapeArea=null;
        /**
         * Passed unchanged to every createShape call.
         */
        int offset=0;
        ArrayList<DrawArc> drawArcs=null;
        ArrayList<B> elements=null;
        ArrayList<Shape> paths=null;
        /**
         * Inclusive index range into drawArcs; unless both are valid indexes with from<=to,
         * buildAreas builds nothing and only notifies output.
         */
        int from=-1;
        int to=-1;
        
        /**
         * Passed to createShape; flagThree reaches it only when the range holds a single arc,
         * since every call in the loop passes false instead.
         */
        boolean flagOne=true;
        boolean flagTwo=true;
        boolean flagThree=true;
        // Builds the outline of each arc.
        ShapeFactory shapeBuilder=new ShapeFactory();
        // Told once when the area is built.
        SegmentLatch output=null;
        /**
         * @param combine - true, all shapes are merged into one area here.
         *                  false - each sequence of joined shapes is passed to enqueue together with a gate.
         */
        public void buildAreas(boolean combine){
             
                if(this.elements!=null && this.drawArcs!=null && from>=0 
                        && to>=0 && from<=to && from<=drawArcs.size()-1 && to<=drawArcs.size()-1){
                    
                    Area area=null;
                    ArrayList<Shape> shapeParts=new ArrayList<Shape>();
                    // special case - a single entry
                    if(from>=0 && from == to ){
                        DrawArc drawArc=this.drawArcs.get(from);
                        Shape shape=null;
                        if(drawArc!=null){
                            shape=this.shapeBuilder.createShape(drawArc, null, this.offset,
                                this.elements, this.paths,
                                this.flagOne,
                                this.flagTwo,
                                this.flagThree);
                            if(shape!=null)shapeParts.add(shape);
                        }
                        if(shapeArea!=null){
                        shapeArea.setMs(shape);    
                        if(shape!=null){
                            shapeArea.setA(new java.awt.geom.Area(shape));
                        }
                        else shapeArea.setA(null);
                        
                        }
                        if(output!=null){
                        output.update(1);
                        }
                        // Returns early so output is not notified a second time at the end of the
                        // method.
                        return;
                    }
                    // --     
                    
                    int count=this.drawArcs.size();
                    if(to>count-1){
                        to=count-1;
                    }
                    
                    // shapePrev marks that a run has started, shapeCurr marks a run ready to
                    // flush, and shapeNext holds the newest built shape; a run is unioned only
                    // when both shapePrev and shapeCurr are set.
                    Shape shapePrev=null;
                    Shape shapeCurr=null;
                    Shape shapeNext=null;
                    ShapeUnionState gate=null;
                    if(!combine){
                        gate=new ShapeUnionState();
                    }
                    
                    // Example: arcs 0 to 3 as start, continuation, start, continuation. At i=2
                    // shapeCurr takes s1 and [s0,s1] is unioned; at i=3 shapeCurr takes s3, so the
                    // flush after the loop unions [s2,s3]. The area then covers all four.
                    for(int i=from;i<=to;i++){
                      // get element
                      DrawArc drawArc=this.drawArcs.get(i);
                      // A null or isSp arc ends a run only when shapeCurr is already set;
                      // otherwise nothing is flushed and shapeParts keeps its shapes, which join
                      // the next run that is flushed.
                      if(drawArc==null || drawArc.isSp()){
                          // break (no shapes)
                          
                          if(shapePrev!=null && shapeCurr!=null){
                              // create
                              if(area==null)area=new Area();    
                              if(combine)new ShapeUnionThread().unionShapes(area, shapeParts, null);
                              else{
                                 // Raises the gate count to one above its current limit before the
                                 // union and calls onComplete(1) after it; unionShapes still runs
                                 // on this thread, just as in the combine branch.
                                 gate.setCount(gate.getLimit() + 1);
                                 new ShapeUnionThread().unionShapes(area, shapeParts, null);
                                 gate.onComplete(1);
                              }
                              // done
                              shapeParts=new ArrayList<Shape>();
                              shapePrev=shapeCurr=shapeNext=null;  
                          }
                      }
                      else{
                      // continuation of a sequence
                      if(!drawArc.isSt() && i != this.from){
                          shapeNext=this.shapeBuilder.createShape(drawArc, null, this.offset,
                            this.elements, this.paths,
                            this.flagOne,
                            this.flagTwo,
                            false);
                          if(shapeNext!=null)
                          shapeParts.add(shapeNext);
                      }
                      // start of a sequence
                      else{
                          // Reached for isSt arcs and for the first arc of the range whatever its
                          // isSt. The newest shape becomes shapeCurr so the finished run is
                          // flushed before the new one opens.
                          if(shapeNext!=null)shapeCurr=shapeNext;         
                          if(shapePrev!=null && shapeCurr!=null){
                              // create
                              if(area==null)area=new Area();    
                              if(combine)new ShapeUnionThread().unionShapes(area, shapeParts, null);
                              else{
                                 gate.setCount(gate.getLimit() + 1);
                                 new ShapeUnionThread().unionShapes(area, shapeParts, null);
                                 gate.onComplete(1);
                              }
                              // done
                              shapeParts=new ArrayList<Shape>();
                              // shapeNext is kept, so it can still mark the run at the next start;
                              // shapePrev is reassigned below.
                              shapeCurr=null;
                          }
                          
                          shapeNext=this.shapeBuilder.createShape(drawArc, null, this.offset,
                          this.elements, this.paths,
                          this.flagOne,
                          this.flagTwo,
                          false);
                          if(shapeNext!=null)
                          shapeParts.add(shapeNext);
                          shapePrev=shapeNext;
                      }
                      // At the last index the newest shape marks the run as ready, so the flush
                      // after the loop picks it up.
                      if(i == to ){
                          shapeCurr=shapeNext;         
                      }
                      
                      }
                    }
                    // Flushes the group still open when the range ends, also when it ends on a
                    // separator; without this the last sequence would never reach the area.
                    if(shapeNext!=null)shapeCurr=shapeNext;
                    if(shapePrev!=null && shapeCurr!=null){
                              // create
                              if(area==null)area=new Area();    
                              if(combine)new ShapeUnionThread().unionShapes(area, shapeParts, null);
                              else{
                                 gate.setCount(gate.getLimit() + 1);
                                 new ShapeUnionThread().unionShapes(area, shapeParts, null);
                                 gate.onComplete(1);
                              }
                          // done
                    }
                    
                    // return
                    if(combine){
                        if(this.shapeArea!=null){
                            if(area!=null){
                            this.shapeArea.setA(area);
                            // GeneralPath(area) turns the merged outline into a path, so setMs
                            // receives a path rather than the Area itself.
                            this.shapeArea.setMs(new java.awt.geom.GeneralPath(area));
                            }
                            else{
                                this.shapeArea.setA(null);
                                this.shapeArea.setMs(null); 
                            }
                        }
                    }
                    else{
                            // Polls every 10 ms; an interrupt or any other exception is swallowed
                            // and the loop simply checks again.
                            if(gate!=null){
                                // Waits until every group handed off has reported back.
                                while(gate.getState()<gate.getLimit()){
                                    try{
                                        sleep(10L);
                                    }
                                    catch(Exception ex){}
                                };
                            }
                            if(this.shapeArea!=null){
                            if(area!=null){
                            this.shapeArea.setA(area);
                            this.shapeArea.setMs(new java.awt.geom.GeneralPath(area));
                            }
                            else {
                                this.shapeArea.setA(null);
                                this.shapeArea.setMs(null); 
                            }
                            
                            }
                    }
                }    
             // Also reached when the range checks fail, so output is notified even when nothing
             // was built.
             if(this.output!=null)this.output.update(1);
        }
    }
