/*
 * Wraps a response status code and message with two BabyPerformanceDataManager values, one for
 * attention and one for emotion. All four fields are set through the only constructor, since there
 * is no no-argument one, and the setters can replace them afterwards.
 */
package com.dalbenor.app.module.bean.entity;

import com.dalbenor.app.weiget.BabyPerformanceDataManager;

public class StudentBigDataEntity
{
	/**
	 * code : 200
	 * message : 成功
	 * "emotionBabyPerformanceData":""//表情
	 * "absorbedBabyPerformanceData":"" //注意力
	 */

	private int code;
	private String message;
	/**  注意力*/
	private BabyPerformanceDataManager absorbedBabyPerformanceData;
	private BabyPerformanceDataManager emotionBabyPerformanceData;

	/**
	 * The attention (absorbed) data comes before the emotion data, the reverse of the order in the
	 * field comment; passing them swapped still compiles but mixes up the two.
	 */
	public StudentBigDataEntity(int code, String message, BabyPerformanceDataManager absorbedBabyPerformanceData,
			BabyPerformanceDataManager emotionBabyPerformanceData)
	{
		this.code = code;
		this.message = message;
		this.absorbedBabyPerformanceData = absorbedBabyPerformanceData;
		this.emotionBabyPerformanceData = emotionBabyPerformanceData;
	}

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public BabyPerformanceDataManager getAbsorbedBabyPerformanceData()
	{
		return absorbedBabyPerformanceData;
	}

	public void setAbsorbedBabyPerformanceData(BabyPerformanceDataManager absorbedBabyPerformanceData)
	{
		this.absorbedBabyPerformanceData = absorbedBabyPerformanceData;
	}

	public BabyPerformanceDataManager getEmotionBabyPerformanceData()
	{
		return emotionBabyPerformanceData;
	}

	public void setEmotionBabyPerformanceData(BabyPerformanceDataManager emotionBabyPerformanceData)
	{
		this.emotionBabyPerformanceData = emotionBabyPerformanceData;
	}
}
