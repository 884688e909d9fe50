/*
 * Checks the shape toolkit's geometry helpers on small hand-built inputs: areas from arcs and
 * element margins, unions of shape lists (plain, threaded and split), rotation, stroked lines and
 * curves, recolouring, path sampling, flood fills and the sorting of shape rows. Each test calls
 * one toolkit method and compares bounds, containment or pixels against numbers worked out by
 * hand.
 */
package com.calvitia.magicbrush;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.DrawArc;
import com.calvitia.mb.shape.EffectProfile;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import org.junit.jupiter.api.Test;

/** The shape toolkit's library calls. */
class ShapeToolkitTest {

    /**
     * Square i spans x from 20i to 20i + 10, leaving a 10 wide gap before the next square; all of
     * them lie on y 0 to 10.
     */
    private static ArrayList<Shape> squares(int n) {
        ArrayList<Shape> shapes = new ArrayList<Shape>();
        for (int i = 0; i < n; i++) {
            shapes.add(new Rectangle2D.Double(i * 20, 0, 10, 10));
        }
        return shapes;
    }

    /**
     * Tests each square's centre (20i + 5, 5), so an area that lacks any one square fails and
     * names its index.
     */
    private static void assertHoldsAll(Area area, int n) {
        for (int i = 0; i < n; i++) {
            assertTrue(area.contains(i * 20 + 5, 5), "square " + i);
        }
    }

    @Test
    void arcOutlinesFromElements() {
        AreaShapeBuilder builder = new AreaShapeBuilder();
        DrawArc arc = new DrawArc((short) 0, 100, 100, 40, 20, (float) (Math.PI / 2), 0, 0, false, (short) 0, false, false, false, 1);
        ArrayList<B> elements = new ArrayList<B>(List.of(new B()));
        // element found by the arc's index, an ellipse of the arc's box turned a quarter
        Rectangle2D box = builder.createShape(arc, null, 0, elements, new ArrayList<Shape>(), true, false, false).getBounds2D();
        // The 40 wide, 20 high box turned by pi/2 becomes 20 by 40 about its centre at x = 100.
        assertEquals(20, box.getWidth(), 0.01);
        assertEquals(40, box.getHeight(), 0.01);
        assertEquals(100, box.getCenterX(), 0.01);
        // With no elements, the arc's index finds nothing, so no shape is returned.
        assertNull(builder.createShape(arc, null, 0, new ArrayList<B>(), null, true, false, false));
        // with the outline, a plain element grows by its margin (3 + 2) on every side
        assertEquals(50, builder.createArea(arc, 0, elements, new ArrayList<Shape>(), false, true).getBounds2D().getWidth(), 0.01);
    }

    @Test
    void marginOfAnElement() {
        ShapeOps ops = new ShapeOps();
        B plain = new B();
        // A plain element gives 5 at these arguments; setting tid 14 changes that to 2.
        assertEquals(5, ops.computeSize(plain, 0, 10, 1), 0);
        plain.setTid(14);
        assertEquals(2, ops.computeSize(plain, 0, 10, 1), 0);
        B line = new B();
        line.setTid(12);
        line.setH(8);
        EffectProfile edge = new EffectProfile();
        edge.setType(3);
        edge.setValue(4);
        line.setEp(edge);
        // half the height, plus half the edge effect's size (type 3: its value), plus 2
        assertEquals(8, ops.computeSize(line, 2, 10, 1), 0);
        // A null element adds no margin.
        assertEquals(0, ops.computeSize(null, 0, 10, 1), 0);
    }

    @Test
    void unionAndCombineOfShapeLists() throws Exception {
        assertHoldsAll(new CompositeShapes().union(squares(3)), 3);
        Area combined = new CompositeShapes().combine(squares(3));
        assertHoldsAll(combined, 3);
        // (15, 5) lies in the gap between squares 0 and 1, so combine fills the gaps between
        // shapes, while union only joins them.
        assertTrue(combined.contains(15, 5), "band between the shapes");
        // An empty list has no union, and the result is null.
        assertNull(new CompositeShapes().union(new ArrayList<Shape>()));

        Area threaded = new Area();
        ShapeUnionState done = new ShapeUnionState();
        // The union is built into the given Area in place; the state object reads 1 once it
        // returns.
        new ShapeUnionThread().unionShapes(threaded, squares(70), done);
        assertHoldsAll(threaded, 70);
        assertEquals(1, done.getState());

        Area split = new Area();
        AreaSplitter splitter = new AreaSplitter(split, squares(45), new ShapeUnionState());
        splitter.start();
        // The join is capped at 10 s so that a stuck splitter cannot hang the build; the assert
        // below then fails instead.
        splitter.join(10000);
        assertHoldsAll(splitter.getResult(), 45);
    }

    @Test
    void rotationOfPointsShapesAndImages() {
        // (20, 10) lies 10 right of the centre (10, 10). A +pi/2 turn gives x = 10 + 10·cos −
        // 0·sin = 10 and y = 10 + 10·sin + 0·cos = 20.
        Point2D.Double p = new PointRotator().rotatePoint(new Point2D.Double(20, 10), new Point2D.Double(10, 10), Math.PI / 2);
        assertEquals(10, p.x, 1e-9);
        assertEquals(20, p.y, 1e-9);
        GeometryTransforms transforms = new GeometryTransforms();
        // The 40 by 10 rectangle is centred at (20, 5); turned about that centre it becomes 10
        // wide and keeps centre x = 20.
        Rectangle2D turned = transforms.rotateShapeAboutCenter(new Rectangle2D.Double(0, 0, 40, 10), Math.PI / 2).getBounds2D();
        assertEquals(10, turned.getWidth(), 1e-9);
        assertEquals(20, turned.getCenterX(), 1e-9);

        BufferedImage bar = new BufferedImage(40, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bar.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 40, 10);
        g.dispose();
        // a quarter turn stands the bar upright in the middle of the canvas
        BufferedImage upright = transforms.rotateImage(bar, Math.PI / 2);
        // Shifting right by 24 bits takes the alpha byte: both the top and bottom rows are opaque
        // in the middle column, so the bar now runs upright.
        assertEquals(0xff, upright.getRGB(upright.getWidth() / 2, 1) >>> 24);
        assertEquals(0xff, upright.getRGB(upright.getWidth() / 2, upright.getHeight() - 2) >>> 24);
        BufferedImage twice = new BrushShapes().makeRotatedImage(bar);
        assertEquals(0xff, twice.getRGB(12, 20) >>> 24, "copies drawn about the centre");
    }

    @Test
    void lineAndCurveBands() {
        BrushGeometry geometry = new BrushGeometry();
        Rectangle2D vertical = geometry.createLineShape(new Line2D.Double(10, 0, 10, 50), 6).getBounds2D();
        Rectangle2D horizontal = geometry.createLineShape(new Line2D.Double(0, 10, 50, 10), 6).getBounds2D();
        // A band 6 wide around each line: across a vertical line that is its width, across a
        // horizontal line its height.
        assertEquals(6, vertical.getWidth(), 1e-4);
        assertEquals(6, horizontal.getHeight(), 1e-4);
        // the control point of three points on a level line lies on that line
        assertEquals(new Point2D.Double(20, 0), geometry.computeControlPoint(0, 0, 10, 0, 20, 0));

        ShapeRenderer renderer = new ShapeRenderer();
        Path2D.Double slope = new Path2D.Double();
        slope.moveTo(0, 0);
        slope.lineTo(30, 40);
        Rectangle2D band = renderer.strokeShape(slope, 4).getBounds2D();
        // the 50 long band lies along the line: its far end reaches (30, 40)
        assertTrue(band.getMaxY() > 39 && band.getMaxY() < 43, band.toString());
        assertTrue(band.getMaxX() > 29 && band.getMaxX() < 33, band.toString());
        Shape curve = renderer.createCurvedBand(0, 0, 10, 20, 30, 20, 40, 0, 4);
        // At t = 0.5, a cubic through these four points is at (0.375·10 + 0.375·30 + 0.125·40,
        // 0.375·20 + 0.375·20) = (20, 15). The band covers that point, while (20, 5) lies under
        // the arch.
        assertTrue(new Area(curve).contains(20, 15));
        assertFalse(new Area(curve).contains(20, 5));
        // the middle point lies under the start and past the end: the band stays at its points
        Rectangle2D quad = new BrushShapes().createQuadStroke(110, 100, 110, 110, 100, 120, 4).getBounds2D();
        assertTrue(quad.getMinX() > 95 && quad.getMinY() > 95, quad.toString());
    }

    @Test
    void recolouring() {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(1, 1, Color.RED.getRGB());
        BufferedImage recoloured = new ShapeOps().recolorImage(image, Color.RED.getRGB(), Color.BLUE);
        assertEquals(Color.BLUE.getRGB(), recoloured.getRGB(1, 1));
        assertEquals(0, recoloured.getRGB(0, 0));
        // The result is a new image: the red pixel turns blue, the clear pixel stays 0, and the
        // input keeps its red.
        assertEquals(Color.RED.getRGB(), image.getRGB(1, 1), "the caller's image stays");
    }

    @Test
    void pathTracing() {
        ShapeTracer tracer = new ShapeTracer();
        GeneralPath quad = new GeneralPath();
        quad.moveTo(0, 0);
        quad.quadTo(10, 20, 20, 0);
        // One moveTo and one quadTo give three outline points.
        assertEquals(3, tracer.getOutlinePoints(quad).size());
        List<Point2D.Double> sampled = tracer.sampleShape(new Line2D.Double(0, 0, 10, 0), 2f, false);
        // A 10 long line at step 2 gives five samples, the last landing on the end point x = 10.
        assertEquals(5, sampled.size());
        assertEquals(10, sampled.get(4).x, 1e-9);
        // curves are followed pixel by pixel; a step below one keeps every pixel
        assertTrue(tracer.sampleShape(quad, 0.5f, false).size() > 20);
    }

    @Test
    void floodFillOfABoundedRegion() {
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        // The outline runs from 100 to 500, leaving an interior of 399 × 399, which is 159201
        // pixels.
        g.drawRect(100, 100, 400, 400);
        g.dispose();
        // a region far larger than the call stack could hold
        assertTrue(new FloodFill().fill(image, 300, 300, Color.GREEN, 1f, null));
        // (101, 499) is the interior's bottom-left corner pixel, just inside the outline; (50, 50)
        // lies outside and stays clear.
        assertEquals(Color.GREEN.getRGB(), image.getRGB(101, 499));
        assertEquals(0, image.getRGB(50, 50));
        assertFalse(new FloodFill().fill(image, 0, 0, Color.GREEN, 1f, null));

        int[] pixels = new int[9];
        pixels[4] = 7;
        assertTrue(FloodFiller.getInstance().fillRegion(pixels, 3, 3, 0, 0, 5));
        // Every cell holding 0 is reached from (0, 0) around the 7 in the middle, which is the
        // only cell left unchanged.
        assertEquals(Arrays.toString(new int[] {5, 5, 5, 5, 7, 5, 5, 5, 5}), Arrays.toString(pixels));
        // Filling from (50, 50) reaches the outer corner (599, 0) but stops at the outline, so the
        // green interior stays.
        assertTrue(FloodFiller.getInstance().fill(image, 50, 50, Color.BLUE, 1f));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(599, 0));
        assertEquals(Color.GREEN.getRGB(), image.getRGB(300, 300));

        // a pattern whose every other column is clear, the colour of the region being filled
        BufferedImage clear = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        BufferedImage tile = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        tile.setRGB(1, 0, 0xffff0000);
        assertTrue(FloodFiller.getInstance().fill(clear, 20, 20,
                new TexturePaint(tile, new Rectangle(0, 0, 2, 1)), 1f));
        // The tile is anchored at x 0 and repeats every 2 pixels, so each odd column takes its red
        // pixel across the whole image. The fill has to spread past the clear columns it paints.
        for (int y = 0; y < 40; y++)
            for (int x = 1; x < 40; x += 2)
                assertEquals(0xffff0000, clear.getRGB(x, y), "pixel " + x + "," + y);
    }

    @Test
    void shapeTableSorting() {
        ShapeTableModel model = new ShapeTableModel(new String[] {"icon", "title", "info"});
        JPanel panel = new JPanel();
        for (String name : new String[] {"b", "c", "a"}) {
            B shape = new B();
            shape.setDName(name);
            // The height is set to the letter's code, so no two shapes share it.
            shape.setH(name.charAt(0));
            model.addShape(shape);
            panel.add(model.createIcon(shape));
        }
        ShapeRowSorter sorter = new ShapeRowSorter(model);
        // Column 1 holds ShapeTitle values, and the comparator orders them by their text.
        sorter.setComparator(1, (x, y) -> ((ShapeTitle) x).getText().compareTo(((ShapeTitle) y).getText()));
        sorter.setSortKeys(List.of(new RowSorter.SortKey(1, SortOrder.ASCENDING)));
        StringBuilder order = new StringBuilder();
        for (B shape : sorter.arrangeShapes(panel)) {
            order.append(shape.getDName());
        }
        // Ascending on the title gives a, b, c, whatever order the shapes were added in.
        assertEquals("abc", order.toString());
        // arrangeShapes also reorders the panel, so its first component now shows shape a.
        assertEquals("a", ((ShapeComponent) panel.getComponent(0)).getShapeElement().getDName());
    }
}
