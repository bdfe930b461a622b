/* Stand-in for AndEngine (GLES2), which no registry serves: moves an entity along a cardinal spline through control points. */
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Duration, tension and ease function are dropped in this stub, unlike AndEngine, which uses them
 * to move the entity along the spline.
 */
public class CardinalSplineMoveModifier implements IEntityModifier {

	private final CardinalSplineMoveModifierConfig mCardinalSplineMoveModifierConfig;

	public CardinalSplineMoveModifier(final float pDuration, final CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig, final EaseLinear pEaseFunction) {
		this.mCardinalSplineMoveModifierConfig = pCardinalSplineMoveModifierConfig;
	}

	public CardinalSplineMoveModifierConfig getCardinalSplineMoveModifierConfig() {
		return this.mCardinalSplineMoveModifierConfig;
	}

	public static class CardinalSplineMoveModifierConfig {

		private final float[] mControlPointXs;
		private final float[] mControlPointYs;

		public CardinalSplineMoveModifierConfig(final int pControlPointCount, final float pTension) {
			this.mControlPointXs = new float[pControlPointCount];
			this.mControlPointYs = new float[pControlPointCount];
		}

		public void setControlPoint(final int pIndex, final float pX, final float pY) {
			this.mControlPointXs[pIndex] = pX;
			this.mControlPointYs[pIndex] = pY;
		}

		public int getControlPointCount() {
			return this.mControlPointXs.length;
		}

		public float getControlPointX(final int pIndex) {
			return this.mControlPointXs[pIndex];
		}

		public float getControlPointY(final int pIndex) {
			return this.mControlPointYs[pIndex];
		}
	}
}
