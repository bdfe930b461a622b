/* Stand-in for AndEngine (GLES2), which no registry serves: a scene node that keeps its children, position and registered modifiers. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * Adds an entity even if it already has a parent, unlike AndEngine, which throws
 * IllegalStateException.
 */
public class Entity implements IEntity {

	private final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private float mX;
	private float mY;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** Nothing is drawn, so the scale is not kept. */
	public void setScale(final float pScale) {
	}

	/** Nothing is drawn, so nothing is culled. */
	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		this.mChildren.add(pEntity);
	}

	public void detachChildren() {
		this.mChildren.clear();
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	/** The modifiers registered and not cleared; none of them runs, as no frames pass. */
	public List<IEntityModifier> getEntityModifiers() {
		return this.mEntityModifiers;
	}
}
