/*
 * Rotates a point about a center by an angle in radians and returns the result as a new point.
 */
package com.calvitia.magicbrush;

import java.awt.geom.Point2D;

class PointRotator {
	
	public Point2D.Double rotatePoint( Point2D.Double target, Point2D.Double source, double angle)
	{
		
		// The remainder lies in (-2π, 2π); negatives are shifted into [0, 2π), e.g. -π/2 becomes
		// 3π/2.
		double angleInRadians = (angle % 6.283185307179586);
		
		if (angleInRadians < 0d) {
			angleInRadians = 6.283185307179586 + angleInRadians;
		}
		
		double targetX = target.x;
		double targetY = target.y;
		
		double rotatedX = targetX;
		double rotatedY = targetY;
		
		double centerX = source.x;
		double centerY = source.y;
		
		double initAngle = 0;
		
		// A point on the center has zero radius, which would make the acos argument 0/0.
		if (targetX == centerX  && targetY == centerY) {
			// Do nothing since point not move
			rotatedX = targetX;
			rotatedY = targetY;
		}
		else {
			double power = square(targetX-centerX) + square(targetY-centerY);
			if (targetX >= centerX && targetY >= centerY) {
				// 0 - 90
		 		initAngle = Math.acos((targetX-centerX)/Math.sqrt(power));
			}
			else if (targetX <= centerX  && targetY >= centerY) {
				// 90 - 180
				initAngle = Math.acos((targetX-centerX)/Math.sqrt(power));
			}
			else if (targetX <=centerX && targetY <= centerY) {
				// 180 - 270
				initAngle = Math.acos((targetX-centerX)/Math.sqrt(power));
				// acos only returns [0, π], so points below the center take 2π − acos; e.g. acos
				// π/4 gives 7π/4.
				initAngle = initAngle + 2*(Math.PI - initAngle) ;
			}
			else if (targetX >= centerX && targetY <= centerY) {
				// 270 - 360
				initAngle = Math.acos((targetX-centerX)/Math.sqrt(power));
				initAngle = initAngle + 2*(Math.PI - initAngle) ;
			}
			// Calculate the new position
			rotatedX = centerX + Math.cos((initAngle + angleInRadians)%6.283185307179586)*Math.sqrt(power);
			rotatedY = centerY + Math.sin((initAngle + angleInRadians)%6.283185307179586)*Math.sqrt(power);
		}
		return new java.awt.geom.Point2D.Double(rotatedX , rotatedY) ;
		
	}
	
	private double square(double arg) {
		return arg * arg ;
	}

}
