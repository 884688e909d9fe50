/*
 * Merges a list of shapes into a caller-supplied Area on a background thread. A single shape is
 * added directly. Otherwise the list is cut into index ranges of chunkSize, and each range goes to
 * a new ShapeAreaThread together with the shared result and a ShapeUnionState counter. run() then
 * polls that counter until its state reaches its limit, so getResult is complete only once run has
 * returned.
 */
package com.calvitia.magicbrush;

import java.awt.Shape;
import java.awt.geom.Area;
import java.util.ArrayList;

public class AreaSplitter extends Thread {

	int chunkSize = 20;
	Area result = null;
	ArrayList<Shape> shapes = null;
	ShapeUnionState counter = null;

	// -------------------------------------------------------------------------

	public AreaSplitter(Area result, ArrayList<Shape> shapes,
			ShapeUnionState counter) {

		this.result = result;
		this.shapes = shapes;
		this.counter = counter;
	}

	// -------------------------------------------------------------------------

	@Override
	public void run() {

		int total = shapes.size();

		if (total == 1)
			result.add(new Area(shapes.get(0)));
		else {

			int start = 0;
			int end = -1;
			ShapeAreaThread worker = null;
			// Ceiling division: 45 shapes give (44/20)+1 = 3 chunks, covering indices 0-19, 20-39
			// and 40-44.
			int chunks = ((total - 1) / chunkSize) + 1;

			counter.setCount(chunks);
			counter.setState(0);

			while (end < total) {

				end = start + chunkSize; // 20 40 60

				if (end > total)
					end = total;

				boolean created = false;

				// Thread creation is retried every 10 ms for as long as it throws
				// OutOfMemoryError.
				while (!created) {

					try {

						// -----------------------------------------------------------

						// add group chunk

						// the worker's end index is inclusive
						worker = new ShapeAreaThread(start, end - 1, shapes, result,
								counter);
						worker.setPriority(Thread.MAX_PRIORITY);
						worker.start();
						created = true;

						// -----------------------------------------------------------

					} catch (OutOfMemoryError e) {

						// wait a short while before you try again

						try {

							sleep(10);

						} catch (Exception e2) {

						}

					}
				}

				// wait a short while to allow threads to finish
				try {

					sleep(5);

				} catch (Exception e) {

				}

				start = end;
			}

			// Polls every 5 ms, and a state of zero also keeps it waiting.
			while (counter.getState() == 0
					|| counter.getState() < counter.getLimit()) {

				try {

					sleep(5);

				} catch (Exception e) {

				}
			}
		}
	}

	// -------------------------------------------------------------------------

	public Area getResult() {

		return result;

	}

	// -------------------------------------------------------------------------

}
