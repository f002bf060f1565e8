// Stand-in for the cocos2d-android engine: an instant action calling a public no-arg method by name.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.actions.base.CCAction;

public class CCCallFunc extends CCAction
{
	private final Object receiver;
	private final String method;

	private CCCallFunc(Object receiver, String method)
	{
		this.receiver = receiver;
		this.method = method;
	}

	public static CCCallFunc action(Object receiver, String method)
	{
		return new CCCallFunc(receiver, method);
	}

	@Override
	public float step(float dt)
	{
		try
		{
			// Errors are rethrown here; cocos2d-android prints them and goes on.
			receiver.getClass().getMethod(method).invoke(receiver);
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
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		return dt;
	}

	@Override
	public CCCallFunc copy()
	{
		return new CCCallFunc(receiver, method);
	}
}
