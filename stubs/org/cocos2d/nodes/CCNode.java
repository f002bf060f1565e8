// Stand-in for the cocos2d-android engine: the scene-graph node with its actions and scheduled selectors.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode
{
	protected CGPoint position_ = CGPoint.zero();
	protected float rotation_;
	protected float scaleX_ = 1, scaleY_ = 1;
	protected boolean visible_ = true;
	protected CGSize contentSize_ = new CGSize(0, 0);
	protected boolean isRunning_;

	private CCNode parent_;
	private int tag_ = -1;
	private final ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions_ = new ArrayList<CCAction>();
	private final LinkedHashMap<String, Timer> timers_ = new LinkedHashMap<String, Timer>();

	private static class Timer
	{
		Method method;
		float interval, elapsed;
	}

	public void setPosition(float x, float y)
	{
		position_ = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p)
	{
		position_ = CGPoint.ccp(p.x, p.y);
	}

	public CGPoint getPosition()
	{
		return position_;
	}

	public void setVisible(boolean visible)
	{
		visible_ = visible;
	}

	public boolean getVisible()
	{
		return visible_;
	}

	public void setScale(float scale)
	{
		scaleX_ = scale;
		scaleY_ = scale;
	}

	public float getScale()
	{
		return scaleX_;
	}

	public void setScaleX(float scale)
	{
		scaleX_ = scale;
	}

	public float getScaleX()
	{
		return scaleX_;
	}

	public void setScaleY(float scale)
	{
		scaleY_ = scale;
	}

	public float getScaleY()
	{
		return scaleY_;
	}

	public void setRotation(float rotation)
	{
		rotation_ = rotation;
	}

	public float getRotation()
	{
		return rotation_;
	}

	/**
	 * Anchor points are ignored in this stub; cocos2d stores them and places, rotates and scales
	 * the node around them.
	 */
	public void setAnchorPoint(float x, float y)
	{
	}

	public void setAnchorPoint(CGPoint p)
	{
	}

	public CGSize getContentSize()
	{
		return contentSize_;
	}

	public void addChild(CCNode child)
	{
		addChild(child, 0, child.tag_);
	}

	public void addChild(CCNode child, int z)
	{
		addChild(child, z, child.tag_);
	}

	public void addChild(CCNode child, int z, int tag)
	{
		// The z order is ignored, so children keep insertion order, unlike cocos2d, which keeps
		// them sorted by z; nor is it checked that the child has no parent yet.
		children_.add(child);
		child.parent_ = this;
		child.tag_ = tag;
		if (isRunning_)
			child.onEnter();
	}

	public CCNode getChild(int tag)
	{
		for (CCNode child : children_)
			if (child.tag_ == tag)
				return child;
		return null;
	}

	/** Children in the order they were added (a copy). */
	public List<CCNode> getChildren()
	{
		return new ArrayList<CCNode>(children_);
	}

	public void removeChild(CCNode child, boolean cleanup)
	{
		if (child == null || child.parent_ != this)
			return;
		if (child.isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		children_.remove(child);
		child.parent_ = null;
	}

	public void removeChild(int tag, boolean cleanup)
	{
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup)
	{
		for (CCNode child : new ArrayList<CCNode>(children_))
			removeChild(child, cleanup);
	}

	public void onEnter()
	{
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnter();
		isRunning_ = true;
	}

	public void onExit()
	{
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
		isRunning_ = false;
	}

	/** Stops this node's actions and selectors and cleans its children. */
	public void cleanup()
	{
		stopAllActions();
		timers_.clear();
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.cleanup();
	}

	/** Nothing is drawn; visible children are visited so their game logic runs. */
	public void visit(GL10 gl)
	{
		if (!visible_)
			return;
		for (CCNode child : new ArrayList<CCNode>(children_))
			if (child.parent_ == this)
				child.visit(gl);
	}

	/** The action starts at once and advances while the node runs. */
	public void runAction(CCAction action)
	{
		action.start(this);
		if (!actions_.contains(action))
			actions_.add(action);
	}

	public void stopAllActions()
	{
		for (CCAction action : actions_)
			action.stop();
		actions_.clear();
	}

	/** Calls the method selector(float dt) of this node every interval seconds (0 = every frame). */
	public void schedule(String selector, float interval)
	{
		Timer timer = timers_.get(selector);
		if (timer == null)
		{
			timer = new Timer();
			timer.method = findSelector(selector);
			timers_.put(selector, timer);
		}
		timer.interval = interval;
	}

	public void unschedule(String selector)
	{
		timers_.remove(selector);
	}

	private Method findSelector(String selector)
	{
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Method m = c.getDeclaredMethod(selector, float.class);
				m.setAccessible(true);
				return m;
			}
			catch (NoSuchMethodException e)
			{
			}
		}
		throw new RuntimeException("no selector " + selector + "(float) on " + getClass().getName());
	}

	/** One frame of scheduled selectors and actions, for this running node and its running children. */
	void tick(float dt)
	{
		for (String name : new ArrayList<String>(timers_.keySet()))
		{
			Timer timer = timers_.get(name);
			if (timer == null || !isRunning_)
				continue;
			timer.elapsed += dt;
			if (timer.elapsed >= timer.interval)
			{
				float elapsed = timer.elapsed;
				timer.elapsed = 0;
				try
				{
					timer.method.invoke(this, elapsed);
				}
				catch (InvocationTargetException e)
				{
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException)
						throw (RuntimeException) cause;
					if (cause instanceof Error)
						throw (Error) cause;
					throw new RuntimeException(cause);
				}
				catch (IllegalAccessException e)
				{
					throw new RuntimeException(e);
				}
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions_))
			if (isRunning_ && actions_.contains(action) && action.step(dt) >= 0)
				actions_.remove(action);
		for (CCNode child : new ArrayList<CCNode>(children_))
			if (child.parent_ == this && child.isRunning_)
				child.tick(dt);
	}
}
