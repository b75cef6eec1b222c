/*
 * Identifies one record of an in-memory table by the ordered values of its key columns.
 * putKeyValues fills the values in the order of the given key names, and equals and hashCode then
 * compare and hash only those values, so keys with equal values count as equal whatever their
 * table name. A key with no values falls back to the inherited hash and equals nothing, not even
 * itself.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.util.Debug;
import com.peldelia.tp.core.dataservice.xml.XMLConfigLoader;

import java.util.Hashtable;

/**
 * 
 * @todo 主键类
 */
public class EOSPrimaryKey extends EOSDataObject
{
    //所属EOSTable的名字
    private String tableName = null;

    //主键的值
    Object[] keyValues;

		/**
		 * Parallel to keyValues, so name i belongs to value i; it is set only by putKeyValues.
		 */
		String[] keyNames = null;

    /**
     * @todo 构造函数
     */
    EOSPrimaryKey(String appID,String tname)
    {
    	super(appID);
	    tableName = tname;
    }

	/**
	 * @todo 设置EOSTable的名字
	 */
	void setTableName(String name)
	{
		tableName = name;
	}

	/**
	 * @todo 返回tableName
	 */
	String getTableName()
	{
		return tableName;
	}

   /**
    * @todo 返回主键的值
    */
	Object[] getKeyValues()
	{
		return keyValues;
	}

    /**
     * 按 aKeyNames 的顺序从 hashKeys 中取出主键的值并保存
     *
     * @return 成功返回1，参数不合法返回-1
     */
    int putKeyValues(String[] aKeyNames, java.util.Hashtable hashKeys)
    {
    	// Both checks return -1 before anything is assigned, so a rejected call keeps the earlier
    	// names and values.
    	if ((aKeyNames == null) || (hashKeys == null)) {
    		Debug.dump(appID,"主键名或hashKeys为null！");
    		return -1;
    	}

    	if (hashKeys.size() != aKeyNames.length) {
    		Debug.dump(appID,"主键名数组的长度与hashKeys的长度不等！");
    		return -1;
    	}

    	keyNames = aKeyNames;
    	keyValues = new Object[aKeyNames.length];
    	// Values are copied in name order: names {"id","seq"} with hashKeys {id=1, seq=3} give [1,
    	// 3]. A name missing from hashKeys leaves null at its position.
    	for (int i = 0; i < keyValues.length; i++) {
    		keyValues[i] = hashKeys.get(aKeyNames[i]);
    	}

    	return 1;

	}

    /**
     * @todo 重定义键值函数
     */
    public int hashCode()
    {
	    if ((keyValues == null) || (keyValues.length == 0))
	    {
    		Debug.dump(appID,"主键的值不存在！");
	    	return super.hashCode();
	    }
	    else
	    {
	    	//对已知副本,此方法必须始终返回相同的整数，
	    	//只要没有修改在对象字段上比较 equals 方法中的信息
		    int hashcode = keyValues[0].hashCode();
		    // XOR ignores order, so [1, 3] and [3, 1] both hash to 1 ^ 3 = 2. equals compares by
		    // position and tells them apart, and equal keys still always hash alike.
		    for (int i=1; i< keyValues.length; i++)
		    {
			    hashcode ^= keyValues[i].hashCode();
		    }
		    return hashcode;
	    }
    }

    /**
     * @todo 判断两个对象相同的条件 : aObject is EOSPrimaryKey and
     * keyValues is not null and EOSPrimaryKey.keyValues is not null 
     * and keyValues.length == EOSPrimaryKey.keyValues.length and keyValues[i].equals(EOSPrimaryKey.keyValues[i]) for all
     * i.
     */
    public boolean equals(Object anObject)
    {
	    if (anObject instanceof EOSPrimaryKey)
	    {

		    if ((keyValues == null) || (keyValues.length == 0))
    		{
    			Debug.dump(appID,"主键的值不存在");
		    	return false;
		    }
		    EOSPrimaryKey tmp = (EOSPrimaryKey) anObject;
		    if ((tmp.keyValues == null) || (tmp.keyValues.length == 0) ||
		        (keyValues.length != tmp.keyValues.length))
		    {
			    return false;
		    }
		    // Each element of this key must be non-null, since its own equals is called.
		    for (int i = 0; i < keyValues.length; i++)
		    {
			    if (keyValues[i].equals(tmp.keyValues[i]))
			    {
			    	continue;
			    }
			    else
			    {
				    return false;
			    }
		    }
		    return true;
	    }
	    else
	    {
		    return false;
	    }
    }

    public String toString()
    {
    	StringBuffer str = new StringBuffer();

    	str.append(" | ");
		// Yields text such as " | 1 | 3 | "; keyValues must be set first.
		for(int i=0; i<keyValues.length; i++)
		{
			str.append(keyValues[i].toString());
	    	str.append(" | ");
		}

    	return str.toString();
    }

    public static void main(String[] args) {
		String appID  = XMLConfigLoader.getDefaultAppID();
    	EOSPrimaryKey key = new EOSPrimaryKey(appID,null);
    	key.name = "1111";
    	key.keyValues = new Object[2];
    	key.keyValues[0] = new Integer(1);
    	key.keyValues[1] = new Integer(3);

    	EOSPrimaryKey key2 = new EOSPrimaryKey(appID,null);
    	key2.name = "1111";
    	key2.keyValues = new Object[2];
    	key2.keyValues[0] = new Integer(1);
    	key2.keyValues[1] = new Integer(3);

		Debug.dump(appID, "" + key.equals(key2));
		Debug.dump(appID, "" + key.hashCode());
		Debug.dump(appID, "" + key2.hashCode());

		// The second put finds an equal key and replaces "22222", so the lookup with key3 below
		// returns "11111".
		Hashtable hash = new Hashtable();
		hash.put(key,"22222");
		hash.put(key2,"11111");

		EOSPrimaryKey key3 = new EOSPrimaryKey(appID,null);
    	key3.name = "1111";
    	key3.keyValues = new Object[2];
    	key3.keyValues[0] = new Integer(1);
    	key3.keyValues[1] = new Integer(3);

		Debug.dump(appID, "" + hash.get(key3));


    }
}
