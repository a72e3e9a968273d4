// Stand-in for AndEngine's Entity: a node of the scene graph, placed relative to its parent, with update
// handlers and entity modifiers run every frame. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity {
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();
	private Entity parent;
	private float x;
	private float y;
	private float scale = 1;
	private float alpha = 1;
	private int tag;
	private int zIndex;
	private Object userData;

	public Entity() {
	}

	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(Entity other) {
		setPosition(other.getX(), other.getY());
	}

	/** The x of this entity in the coordinates of the scene it is attached to. */
	public float getSceneX() {
		return parent == null ? x : parent.getSceneX() + x;
	}

	public float getSceneY() {
		return parent == null ? y : parent.getSceneY() + y;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getScaleX() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setColor(float red, float green, float blue) {
		// Nothing is drawn, so only the alpha of a colour is kept.
	}

	public void setColor(Color color) {
		setAlpha(color.getAlpha());
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Entity getParent() {
		return parent;
	}

	/**
	 * A child that already has a parent is taken over here and stays listed in the old parent;
	 * AndEngine's attachChild throws IllegalStateException instead.
	 */
	public void attachChild(Entity child) {
		child.parent = this;
		children.add(child);
	}

	public boolean detachSelf() {
		if (parent == null) {
			return false;
		}
		parent.children.remove(this);
		parent = null;
		return true;
	}

	public void detachChildren() {
		for (Entity child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChildByIndex(int index) {
		return children.get(index);
	}

	public Entity getChildByTag(int tag) {
		for (Entity child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	/** Orders the children by z-index; children with the same z-index keep their order. */
	public void sortChildren() {
		Collections.sort(children, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
		return updateHandlers.remove(updateHandler);
	}

	public void registerEntityModifier(IEntityModifier entityModifier) {
		entityModifiers.add(entityModifier);
	}

	/** One frame: update handlers, entity modifiers, then the children. Each may change these lists. */
	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			updateHandler.onUpdate(secondsElapsed);
		}
		for (IEntityModifier entityModifier : new ArrayList<IEntityModifier>(entityModifiers)) {
			entityModifier.onUpdate(secondsElapsed, this);
			if (entityModifier.isFinished()) {
				entityModifiers.remove(entityModifier);
			}
		}
		for (Entity child : new ArrayList<Entity>(children)) {
			child.onUpdate(secondsElapsed);
		}
	}
}
