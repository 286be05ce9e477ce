/*
 * Holds one face capture record: image addresses, times, camera and person fields, and a face box
 * with the size of the source image. It travels between Android components as a Parcel, through
 * CREATOR and the protected constructor, which must read fields in exactly the order writeToParcel
 * writes them. It also implements Serializable. The four FaceBoxProvider methods give
 * FaceImageUtils the original image URL, its width and height, and the face box JSON by delegating
 * to the plain getters.
 */
package com.dalbenor.app.module.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalbenor.app.utils.image.FaceImageUtils;

import java.io.Serializable;

public class PushEntity implements Parcelable, Serializable,
		FaceImageUtils.FaceBoxProvider
{
	private int id;
	/** 合成图地址 */
	private String imgUrlComposite;
	/** 原图地址 */
	private String imgUrl;
	/** 上传时间 */
	private String imgTime;
	/** 脸号 */
	private String faceId;
	/** 查询情绪 */
	private int emotion;
	/** 摄像头ID */
	private String cameraId;
	private String userIdBaidu;
	/** 身份： 0：老师， 1：学生 */
	private int isStudent;
	private int cameraLocation;
	/** 截图时间 */
	private String createTime;
	private String updateTime;

	/** 人脸框坐标串--Json格式,
	 * 存储原图中的人脸坐标,
	 * 格式如下：{left:int,right:int,top:int,bottom:int} */
	private String faceBox;

	/** 原始图片的宽度--用于相对的百分比计算所用 */
	private String imageWidth;

	/** 原始图片的高度--用于相对的百分比计算所用 */
	private String imageHeight;

	/** 脸像的面积，面积越大说明该人物在图片中所占比重较大 */
	private int faceArea;

	/** 学校id */
	private int schoolId;

	/**
	 * 班级名称
	 */
	private String className;
	/**
	 * 1表示关注，无关注表示未关注
	 */
	private int isFocus = 0;
	/**
	 * 是否选中
	 */
	private boolean isChoose = false;
	/**
	 * isRead has no declared type and is not part of the parcel, since it is neither written nor
	 * read, so an entity rebuilt from a Parcel has isRead null.
	 */
	private Object isRead;

	public PushEntity()
	{
	}

	/**
	 * Rebuilds an entity from a Parcel written by writeToParcel. The read order must match that
	 * method field for field, or values shift into the wrong fields: className comes after
	 * updateTime, imageHeight before imageWidth, and isChoose is a trailing byte.
	 */
	protected PushEntity(Parcel in)
	{
		id = in.readInt();
		imgUrlComposite = in.readString();
		imgUrl = in.readString();
		imgTime = in.readString();
		faceId = in.readString();
		emotion = in.readInt();
		cameraId = in.readString();
		userIdBaidu = in.readString();
		isStudent = in.readInt();
		cameraLocation = in.readInt();
		createTime = in.readString();
		updateTime = in.readString();
		className = in.readString();
		isFocus = in.readInt();
		faceBox = in.readString();
		imageHeight = in.readString();
		imageWidth = in.readString();
		faceArea = in.readInt();
		schoolId = in.readInt();
		isChoose = in.readByte() != 0;
	}

	/**
	 * Parcelable needs this public static CREATOR; Android calls createFromParcel to rebuild one
	 * entity and newArray to size arrays when unparceling lists.
	 */
	public static final Creator<PushEntity> CREATOR = new Creator<PushEntity>()
	{
		@Override
		public PushEntity createFromParcel(Parcel in)
		{
			return new PushEntity(in);
		}

		@Override
		public PushEntity[] newArray(int size)
		{
			return new PushEntity[size];
		}
	};

	/**
	 * Writes fields in the fixed order the Parcel constructor reads them, so a new field must be
	 * added at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeString(imgUrlComposite);
		dest.writeString(imgUrl);
		dest.writeString(imgTime);
		dest.writeString(faceId);
		dest.writeInt(emotion);
		dest.writeString(cameraId);
		dest.writeString(userIdBaidu);
		dest.writeInt(isStudent);
		dest.writeInt(cameraLocation);
		dest.writeString(createTime);
		dest.writeString(updateTime);
		dest.writeString(className);
		dest.writeInt(isFocus);
		dest.writeString(faceBox);
		dest.writeString(imageHeight);
		dest.writeString(imageWidth);
		dest.writeInt(faceArea);
		dest.writeInt(schoolId);
		// The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
		// non-zero byte as true.
		dest.writeByte((byte) (isChoose ? 1 : 0));
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getImgUrlComposite()
	{
		return imgUrlComposite;
	}

	public void setImgUrlComposite(String imgUrlComposite)
	{
		this.imgUrlComposite = imgUrlComposite;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getImgTime()
	{
		return imgTime;
	}

	public void setImgTime(String imgTime)
	{
		this.imgTime = imgTime;
	}

	public String getFaceId()
	{
		return faceId;
	}

	public void setFaceId(String faceId)
	{
		this.faceId = faceId;
	}

	public int getEmotion()
	{
		return emotion;
	}

	public void setEmotion(int emotion)
	{
		this.emotion = emotion;
	}

	public String getCameraId()
	{
		return cameraId;
	}

	public void setCameraId(String cameraId)
	{
		this.cameraId = cameraId;
	}

	public String getUserIdBaidu()
	{
		return userIdBaidu;
	}

	public void setUserIdBaidu(String userIdBaidu)
	{
		this.userIdBaidu = userIdBaidu;
	}

	public int getIsStudent()
	{
		return isStudent;
	}

	public void setIsStudent(int isStudent)
	{
		this.isStudent = isStudent;
	}

	public int getCameraLocation()
	{
		return cameraLocation;
	}

	public void setCameraLocation(int cameraLocation)
	{
		this.cameraLocation = cameraLocation;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public int getIsFocus()
	{
		return isFocus;
	}

	public void setIsFocus(int isFocus)
	{
		this.isFocus = isFocus;
	}

	public boolean isChoose()
	{
		return isChoose;
	}

	public void setChoose(boolean choose)
	{
		isChoose = choose;
	}

	public String getFaceBox()
	{
		return faceBox;
	}

	public void setFaceBox(String faceBox)
	{
		this.faceBox = faceBox;
	}

	public int getFaceArea()
	{
		return faceArea;
	}

	/**
	 * Replaces a null height with an empty string and keeps it in the field, so after the first
	 * call the field is no longer null and a later writeToParcel writes the empty string.
	 */
	public String getImageHeight()
	{
		if (imageHeight == null)
		{
			imageHeight = "";
		}
		return imageHeight;
	}

	public void setImageHeight(String imageHeight)
	{
		this.imageHeight = imageHeight;
	}

	/**
	 * Follows the same null-to-empty rule as getImageHeight, so getFaceImageWidth never returns
	 * null.
	 */
	public String getImageWidth()
	{
		if (imageWidth == null)
		{
			imageWidth = "";
		}
		return imageWidth;
	}

	public void setImageWidth(String imageWidth)
	{
		this.imageWidth = imageWidth;
	}

	public void setFaceArea(int faceArea)
	{
		this.faceArea = faceArea;
	}

	public int getSchoolId()
	{
		return schoolId;
	}

	public void setSchoolId(int schoolId)
	{
		this.schoolId = schoolId;
	}

    public Object getIsRead() {
        return isRead;
    }

    public void setIsRead(Object isRead) {
        this.isRead = isRead;
    }

	/**
	 * Gives the original image URL, not imgUrlComposite, because the face box coordinates refer to
	 * the original image.
	 */
	@Override
	public String getFaceImageUrl()
	{
		return getImgUrl();
	}

	@Override
	public String getFaceImageWidth()
	{
		return getImageWidth();
	}

	@Override
	public String getFaceImageHeight()
	{
		return getImageHeight();
	}

	/**
	 * Returns faceBox unchanged; unlike the width and height getters, it may return null.
	 */
	@Override
	public String getFaceImageBoxJson()
	{
		return getFaceBox();
	}
}
