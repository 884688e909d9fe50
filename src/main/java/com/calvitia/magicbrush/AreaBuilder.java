/*
 * Splits gelem into index ranges that each begin at an arc whose isSt() is true, makes an SA with
 * an empty Area for each range, and has a SegmentWorker build each range. buildSegments handles
 * every range and waits on one SegmentLatch sized to the range count. updateAt rebuilds only the
 * range that holds one index. With defSt true the worker builds on the calling thread; otherwise
 * it is started as a thread.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.SA;

import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;

public class AreaBuilder  
{

    /**
     * buildSegments zeroes count and total, then sets count to the number of ranges.
     */
    int  count = 0;
    int total = 0;

    void updateAt(ArrayList<SA> areas, int index, int tip,
    		ArrayList<DrawArc> gelem,  ArrayList<B> shpgelem,ArrayList<Shape> removeItems, boolean defSt)
    {
        // Negative indices are ignored. Otherwise only the first SA whose getSi()..getEi() range
        // holds index is emptied and rebuilt, and nothing here waits for it.
        if (index <0)
            return;

        int csz = areas.size();
        
        for (int i = 0 ; i<csz;i++)
        {
            SA sa = areas.get(i);

            if (sa.getSi() <= index && sa.getEi() >= index)
            {
                sa.setA(new Area());
                
                runSegment( sa, tip,  gelem, 
                		shpgelem, removeItems, sa.getSi(), sa.getEi(), null, defSt);
               break;
            }

        }
    }

    /**
     * Splits the arcs into segments, each one beginning at a started arc,
     * and builds the area of every segment.
     */
    ArrayList<SA> buildSegments(int n, ArrayList<DrawArc> gelem, ArrayList<B> shpgelem,
    		 ArrayList<Shape> removeItems, boolean defSt)
    {

        ArrayList<SA> areas =new ArrayList<SA>();


        int ps = -1;
        int pe = -1;

        int csz = gelem.size();
        int i=0;
        this.count = 0;
        this.total = 0;
        for (;i<csz; i++)
        {
            DrawArc ga = gelem.get(i);

            // Each started arc closes the open range just before itself and opens a new one. With
            // starts at 0 and 3 among five arcs, range 0..2 is added here and 3..4 after the loop.
            // Arcs before the first start fall in no range, and with no start the list stays
            // empty.
            if (ga != null && ga.isSt())
            {
                if (ps >= 0)
                    pe = i-1;
                else
                    ps = i;
            }

            if (pe >= 0 && pe >= ps)
            {
                areas.add(new SA(new Area(), ps, pe));
                ps = i;
                pe = -1;
            }

        }
        pe = i -1;
        
        if (ps >= 0 && pe >= ps)
        {
            areas.add(new SA(new Area(), ps, pe));
        }
        

         this.count = areas.size();
         this.total = 0;

        SegmentLatch tr = new SegmentLatch(this.count);
        
        for (SA ar : areas)
        {
            runSegment(ar, n, gelem, shpgelem, removeItems, ar.getSi(), ar.getEi(), tr, defSt);
        }

        try
        {
            // Wait for the workers, so the areas are built when they are returned.
            tr.await();
            System.gc();
        }
        catch (Throwable ex)
        {

        }

        
        return areas;
    }


    void runSegment(SA ar, int n, ArrayList<DrawArc> gelem, ArrayList<B> shpgelem,
    		 ArrayList<Shape> removeItems, int ss, int se, SegmentLatch tr, boolean defSt)
    {
    	// Without a caller's latch, a single-count one is made so the worker always gets one.
    	if (tr == null)
            tr = new SegmentLatch(1);

        // retried until the worker can be allocated
        boolean b = false;
        while (!b)
        {

            // An OutOfMemoryError while creating or starting the worker leads to a 10 ms sleep and
            // another try, with no limit on attempts.
            try
            {
                SegmentWorker worker = new SegmentWorker(ar, n, gelem,
                					shpgelem, removeItems, ss, se, tr);
                
                if (defSt)
               	{
            			worker.build(defSt);
               	}	
                else
                {
                	worker.setPriority(Thread.MAX_PRIORITY);
                	worker.start();
                }
                b = true;
            }
            catch (OutOfMemoryError ex)
            {
                try
                {
                    Thread.currentThread().sleep(10);
                }
                catch (Exception ex2)
                {

                }
            }
        }
    }
    
    public void persistAll(ArrayList<SA> areas)
    {
    	if (areas == null)
    		return;
    	
    	for (SA ar : areas)
    	{
    		ar.persistentArea();
    	}
    }

}
