/*
 * Holds one report template: a teacher comment entity, course name, start and end times, an int
 * visibility flag and a list of emotion entries. The six-argument constructor sets every field,
 * while the no-argument one leaves them null or 0.
 */
package com.dalbenor.app.module.bean.entity;

import java.util.ArrayList;
import java.util.List;

public class ReportTemplateEntity
{
	/**
	 * 老师评语
	 */
	private AiSettingCommentEntity aiSettingComment;
	private String courseName;

	/** 结束时间 */
	private String endTime;
	private int isVisible;
	private String startTime;
	private List<EmotionReportEntity> aiEmoticons;

	public ReportTemplateEntity()
	{
	}

	public ReportTemplateEntity(AiSettingCommentEntity aiSettingComment, String courseName, String endTime,
			int isVisible, String startTime,List<EmotionReportEntity> aiEmoticons)
	{
		this.aiSettingComment = aiSettingComment;
		this.courseName = courseName;
		this.endTime = endTime;
		this.isVisible = isVisible;
		this.startTime = startTime;
		this.aiEmoticons = aiEmoticons;
	}

	public String getCourseName()
	{
		return courseName;
	}

	public void setCourseName(String courseName)
	{
		this.courseName = courseName;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * Creates and stores an empty ArrayList when the list is null, so callers can iterate or add
	 * without a null check, and items they add stay in this entity.
	 */
	public List<EmotionReportEntity> getAiEmoticons()
	{
		if (aiEmoticons == null)
		{
			aiEmoticons = new ArrayList<>();
		}
		return aiEmoticons;
	}

	public void setAiEmoticons(List<EmotionReportEntity> aiEmoticons)
	{
		this.aiEmoticons = aiEmoticons;
	}

	public AiSettingCommentEntity getAiSettingComment()
	{
		return aiSettingComment;
	}

	public void setAiSettingComment(AiSettingCommentEntity aiSettingComment)
	{
		this.aiSettingComment = aiSettingComment;
	}

	public int getIsVisible()
	{
		return isVisible;
	}

	public void setIsVisible(int isVisible)
	{
		this.isVisible = isVisible;
	}

	/**
	 * Reads the int flag as a boolean: only 1 gives true, so 0, 2 or -1 all give false.
	 */
	public boolean isIsVisible()
	{
		return isVisible == 1;
	}
}
