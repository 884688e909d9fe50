/*
 * Runs one background build: run hands the stored inputs to a SegmentWorker without zoom, then
 * sets state 1 on the callback if one was given. The constructor only stores its arguments. Both
 * private helpers union a shape list through this instance's ShapeUnionThread, retrying after a 10
 * ms sleep on each OutOfMemoryError.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;
import com.calvitia.mb.shape.B;

import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;

public class ShapeThread extends Thread {
	
	int threshold=30;
	
	SA area=null;
	int index=0;
	ArrayList<DrawArc> arcs=null;
	ArrayList<B> elements=null;
	ArrayList<Shape> shapes=null;
	
	int mode=-1;
	int level=-1;
	
	boolean drawing=true;
	
	boolean ready=true;
	
	boolean active=true;
	
	/**
	 * Created with each thread and shared by both union helpers.
	 */
	ShapeUnionThread drawer=new ShapeUnionThread();
	
	ShapeUnionState callback=null;
	
	public ShapeThread(SA area, int index, ArrayList<DrawArc> arcs,
			ArrayList<B> elements, ArrayList<Shape> shapes, int mode, int level,
			ShapeUnionState callback){
		this.area=area;
		this.index=index;
		this.arcs=arcs;
		this.elements=elements;
		this.shapes=shapes;
		this.mode=mode;
		this.level=level;
		this.callback=callback;
	}
	
	@Override
	public void run(){
		prepare(false);
	}
	
	// Builds the area of the arcs mode..level, as a segment worker does, and tells the callback.
	void prepare(boolean zoom){
		// The worker gets a null callback, so the state is reported here, after build returns.
		new SegmentWorker(area, index, arcs, elements, shapes, mode, level, null).build(zoom);
		if(callback!=null){
			callback.setState(1);
		}
	}
	
	// Retries the drawing until it completes without running out of memory.
	private void drawShapes(Area area, ArrayList<Shape> shapes, ShapeUnionState callback){
		if(shapes==null||shapes.size()==0){
    		return;
    	}
		boolean success=false;
		// There is no retry limit: if memory never frees, this loops forever.
		while(!success){
			try{
				drawer.unionShapes(area, shapes, callback);
				success=true;
			}catch(OutOfMemoryError e){
				try{
					// An interrupt during the pause is ignored and the retry goes on.
					sleep(10);
				}catch(Exception e2){}
			}
		}
	}
	
	// Same as drawShapes, but without a callback.
	private void drawWithoutCallback(Area area, ArrayList<Shape> shapes){
		if(shapes==null||shapes.size()==0){
    		return;
    	}
		boolean success=false;
		while(!success){
			try{
				drawer.unionShapes(area, shapes, null);
				success=true;
			}catch(OutOfMemoryError e){
				try{
					sleep(10);
				}catch(Exception e2){}
			}
		}
	}
	
}
