/*
 * Carries two int values, canVisible and size, each 0 until set, and can be Java-serialized.
 */
package com.dalbenor.app.module.bean.entity;

import java.io.Serializable;

public class ReportPicVIPEntity implements Serializable
{
	/**
	 * canVisible : 1
	 * size : 2
	 */

	private int canVisible;
	private int size;

	public int getCanVisible()
	{
		return canVisible;
	}

	public void setCanVisible(int canVisible)
	{
		this.canVisible = canVisible;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}
}
