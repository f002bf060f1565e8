// Stand-in for the cocos2d-android engine: a map with int keys, iterable over its entries.
package org.cocos2d.utils.collections;

import java.util.HashMap;
import java.util.Iterator;

public class IntMap<V> implements Iterable<IntMap.Entry<V>>
{
	private final HashMap<Integer, Entry<V>> map = new HashMap<Integer, Entry<V>>();

	public V get(int key)
	{
		Entry<V> e = map.get(key);
		return e == null ? null : e.value;
	}

	public V put(int key, V value)
	{
		Entry<V> e = map.put(key, new Entry<V>(value));
		return e == null ? null : e.value;
	}

	public void clear()
	{
		map.clear();
	}

	public Iterator<Entry<V>> iterator()
	{
		return map.values().iterator();
	}

	public static class Entry<V>
	{
		private final V value;

		Entry(V value)
		{
			this.value = value;
		}

		public V getValue()
		{
			return value;
		}
	}
}
