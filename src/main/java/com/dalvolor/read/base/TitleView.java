/*
 * A reusable title bar that inflates view_title into itself, with a title text, a back image and
 * optional left and right texts. XML attributes from the TitleView styleable can set the title,
 * background colour and back image when the view is created. The show methods make the back image
 * or a side text visible and attach a click listener to it.
 */
package com.dalvolor.read.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolor.read.R;

public class TitleView extends FrameLayout {
  private View lytTitle;
  private ImageView imgLeft, imgRight;
  private TextView tvLeft, tvTitle, tvRight;

  /**
   * Chains to the three-argument constructor with null attributes, so every styled value falls
   * back to its default.
   */
  public TitleView(Context context) {
    this(context, null);
  }

  public TitleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_title, this);
    lytTitle = findViewById(R.id.lyt_title);
    imgLeft = findViewById(R.id.img_back);
    tvLeft = findViewById(R.id.tv_left);
    tvTitle = findViewById(R.id.tv_title);
    tvRight = findViewById(R.id.tv_right);
    imgRight = findViewById(R.id.img_right);
    // Values are read into locals and the array is recycled before they are applied.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
    String title = ta.getString(R.styleable.TitleView_title);
    // 0 means the attribute is unset, so a fully transparent colour cannot be chosen through it.
    int bg_color = ta.getColor(R.styleable.TitleView_title_bgcolor, 0);
    int back_img = ta.getResourceId(R.styleable.TitleView_title_img_back, 0);
    ta.recycle();
    if (null != title) tvTitle.setText(title);
    if (0 != bg_color) lytTitle.setBackgroundColor(bg_color);
    if (0 != back_img) imgLeft.setImageResource(back_img);
  }

  public void setTitle(CharSequence title) {
    tvTitle.setText(title);
  }

  public void showBackBtn(OnClickListener listener) {
    showBackBtn(0, listener);
  }

  /**
   * A resource_id of 0 keeps the current image, such as one set through title_img_back.
   */
  public void showBackBtn(int resource_id, OnClickListener listener) {
    imgLeft.setVisibility(View.VISIBLE);
    if (0 != resource_id) imgLeft.setImageResource(resource_id);
    imgLeft.setOnClickListener(listener);
  }

  public void showLeftText(OnClickListener listener, String text, int color) {
    tvLeft.setVisibility(View.VISIBLE);
    tvLeft.setOnClickListener(listener);
    tvLeft.setText(text);
    tvLeft.setTextColor(color);
  }

  public void showRightText(OnClickListener listener, String text, int color) {
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setOnClickListener(listener);
    tvRight.setText(text);
    tvRight.setTextColor(color);
  }
}
