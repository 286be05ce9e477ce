/*
 * Shows up to four pictures in a grid whose shape depends on how many are given: one wide picture,
 * two or three in a single row, or a two-by-two grid for four or more. The grid reuses four child
 * ImageViews, and unused slots are collapsed to zero size instead of being removed. updateData
 * stores the list, rewrites the children's constraints at once and raises a flag. The next
 * onLayout pass then loads each visible slot's picture and clears the flag. Clicks report the slot
 * index to an optional listener.
 */
package com.dalbenor.app.ui.today.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.library.app.utils.ResUtils
import com.library.app.utils.ViewUtils
import com.dalbenor.app.R
import com.dalbenor.app.module.bean.entity.BabyPerformanceDataEntity
import com.dalbenor.app.utils.image.FaceImageUtils

class PictureGridView : ConstraintLayout {

  /**
   * Last list given to updateData; it stays null until the first call, and null is treated like an
   * empty list.
   */
  private var pictures: ArrayList<BabyPerformanceDataEntity>? = null
  /**
   * Raised by updateData and cleared in onLayout, so images load once per update and only after
   * the new layout params have been through a layout pass.
   */
  private var isDataChanged = false

  /**
   * The index passed is the slot number 0 to 3, which matches the list index, because slot n loads
   * pictures[n].
   */
  var onPictureClickListener: OnPictureClickListener? = null

  private lateinit var imageView1: ImageView
  private lateinit var imageView2: ImageView
  private lateinit var imageView3: ImageView
  private lateinit var imageView4: ImageView

  constructor(context: Context) : super(context) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(context)
  }

  /**
   * Runs from every constructor. The ids must be set here because the constraints in
   * layoutChildren point at sibling ids to build chains.
   */
  private fun init(context: Context) {
    imageView1 = ImageView(context)
    imageView2 = ImageView(context)
    imageView3 = ImageView(context)
    imageView4 = ImageView(context)

    imageView1.id = R.id.imageView1
    imageView2.id = R.id.imageView2
    imageView3.id = R.id.imageView3
    imageView4.id = R.id.imageView4

    // One radius value is computed and shared by all four slots.
    val cornerRadius = ResUtils.dp2px(context, 5f).toFloat()
    ViewUtils.clipToRoundRect(imageView1, cornerRadius)
    ViewUtils.clipToRoundRect(imageView2, cornerRadius)
    ViewUtils.clipToRoundRect(imageView3, cornerRadius)
    ViewUtils.clipToRoundRect(imageView4, cornerRadius)

    // The listener is read at click time, so setting it after construction still works; with no
    // listener a click does nothing.
    imageView1.setOnClickListener { onPictureClickListener?.onPictureClicked(imageView1, 0) }
    imageView2.setOnClickListener { onPictureClickListener?.onPictureClicked(imageView2, 1) }
    imageView3.setOnClickListener { onPictureClickListener?.onPictureClicked(imageView3, 2) }
    imageView4.setOnClickListener { onPictureClickListener?.onPictureClicked(imageView4, 3) }

    // Children are collapsed before being added, so the grid takes no space until data arrives.
    goneChild(imageView1)
    goneChild(imageView2)
    goneChild(imageView3)
    goneChild(imageView4)
    addView(imageView1)
    addView(imageView2)
    addView(imageView3)
    addView(imageView4)
  }

  // Hides a child by giving it a zero size pinned to the parent's top start corner.
  private fun goneChild(child: ImageView) {
    val layoutParams = ConstraintLayout.LayoutParams(0, 0)
    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    child.layoutParams = layoutParams
  }

  /**
   * Assigning new layoutParams to the children requests a layout, and that layout pass is what
   * triggers loadImages through onLayout.
   */
  fun updateData(pictures: ArrayList<BabyPerformanceDataEntity>) {
    this.pictures = pictures
    this.isDataChanged = true
    layoutChildren()
  }

  private fun layoutChildren() {
    // A null list is counted as size 0, which collapses every slot.
    when (pictures?.size ?: 0) {
      0 -> {
        goneChild(imageView1)
        goneChild(imageView2)
        goneChild(imageView3)
        goneChild(imageView4)
      }
      1 -> {
        goneChild(imageView2)
        goneChild(imageView3)
        goneChild(imageView4)

        val width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // A single picture spans the full parent width at a fixed 185.625dp height.
        val height = ResUtils.dp2px(context, 185.625f)
        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

        imageView1.layoutParams = layoutParams
      }
      2 -> {
        goneChild(imageView3)
        goneChild(imageView4)

        // Zero width plus a start-to-end chain with equal weights splits the free width evenly.
        // For example, in a 307.5dp parent each picture gets (307.5 - 7.5) / 2 = 150dp.
        val height = ResUtils.dp2px(context, 105f)
        val gridItemSpace = ResUtils.dp2px(context, 7.5f)

        val layoutParams1 = ConstraintLayout.LayoutParams(0, height)
        layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.endToStart = imageView2.id
        layoutParams1.horizontalWeight = 1f

        val layoutParams2 = ConstraintLayout.LayoutParams(0, height)
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.startToEnd = imageView1.id
        layoutParams2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.horizontalWeight = 1f
        layoutParams2.marginStart = gridItemSpace

        imageView1.layoutParams = layoutParams1
        imageView2.layoutParams = layoutParams2
      }
      3 -> {
        goneChild(imageView4)

        // A three-link chain with two 7.5dp gaps. For example, in a 315dp parent each picture is
        // (315 - 15) / 3 = 100dp wide.
        val height = ResUtils.dp2px(context, 105f)
        val gridItemSpace = ResUtils.dp2px(context, 7.5f)

        val layoutParams1 = ConstraintLayout.LayoutParams(0, height)
        layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.endToStart = imageView2.id
        layoutParams1.horizontalWeight = 1f

        val layoutParams2 = ConstraintLayout.LayoutParams(0, height)
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.startToEnd = imageView1.id
        layoutParams2.endToStart = imageView3.id
        layoutParams2.horizontalWeight = 1f
        layoutParams2.marginStart = gridItemSpace

        val layoutParams3 = ConstraintLayout.LayoutParams(0, height)
        layoutParams3.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams3.startToEnd = imageView2.id
        layoutParams3.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams3.horizontalWeight = 1f
        layoutParams3.marginStart = gridItemSpace

        imageView1.layoutParams = layoutParams1
        imageView2.layoutParams = layoutParams2
        imageView3.layoutParams = layoutParams3
      }
      else -> {
        // Any size of four or more lands here. The top row chains slots 1 and 2. Slot 3 sits below
        // slot 1 with a 7.5dp top gap, and slot 4 aligns its top to slot 3, so the two rows get
        // the same widths.
        val height = ResUtils.dp2px(context, 105f)
        val gridItemSpace = ResUtils.dp2px(context, 7.5f)

        val layoutParams1 = ConstraintLayout.LayoutParams(0, height)
        layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.endToStart = imageView2.id
        layoutParams1.horizontalWeight = 1f

        val layoutParams2 = ConstraintLayout.LayoutParams(0, height)
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.startToEnd = imageView1.id
        layoutParams2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams2.horizontalWeight = 1f
        layoutParams2.marginStart = gridItemSpace

        val layoutParams3 = ConstraintLayout.LayoutParams(0, height)
        layoutParams3.topToBottom = imageView1.id
        layoutParams3.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams3.endToStart = imageView4.id
        layoutParams3.horizontalWeight = 1f
        layoutParams3.topMargin = gridItemSpace

        val layoutParams4 = ConstraintLayout.LayoutParams(0, height)
        layoutParams4.topToTop = imageView3.id
        layoutParams4.startToEnd = imageView3.id
        layoutParams4.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams4.horizontalWeight = 1f
        layoutParams4.marginStart = gridItemSpace

        imageView1.layoutParams = layoutParams1
        imageView2.layoutParams = layoutParams2
        imageView3.layoutParams = layoutParams3
        imageView4.layoutParams = layoutParams4
      }
    }
  }

  /**
   * Images are requested after super.onLayout, so the children already have the bounds from their
   * new constraints.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)


    // Without this check, every ordinary relayout would reload all the images.
    if (isDataChanged) {
      loadImages()
      isDataChanged = false
    }
  }


  private fun loadImages() {
    // Uses the same size cases as layoutChildren, so only visible slots are filled. The !! relies
    // on a nonzero size meaning the list is non-null. Lists longer than four load only their first
    // four items.
    when (pictures?.size ?: 0) {
      0 -> {
        // nothing to load
      }
      1 -> {
        FaceImageUtils.loadImage(imageView1, pictures!![0])
      }
      2 -> {
        FaceImageUtils.loadImage(imageView1, pictures!![0])
        FaceImageUtils.loadImage(imageView2, pictures!![1])
      }
      3 -> {
        FaceImageUtils.loadImage(imageView1, pictures!![0])
        FaceImageUtils.loadImage(imageView2, pictures!![1])
        FaceImageUtils.loadImage(imageView3, pictures!![2])
      }
      else -> {
        FaceImageUtils.loadImage(imageView1, pictures!![0])
        FaceImageUtils.loadImage(imageView2, pictures!![1])
        FaceImageUtils.loadImage(imageView3, pictures!![2])
        FaceImageUtils.loadImage(imageView4, pictures!![3])
      }
    }
  }

  /**
   * Implemented by the owner of the grid to react when a picture is tapped.
   */
  interface OnPictureClickListener {
    fun onPictureClicked(view: ImageView, pictureIndex: Int)
  }
}
