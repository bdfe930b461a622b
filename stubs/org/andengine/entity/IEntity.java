/* Stand-in for AndEngine (GLES2), which no registry serves: a node of the scene tree. */
package org.andengine.entity;

public interface IEntity {

	float getX();

	float getY();

	void attachChild(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);
}
