package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.DeviceUtils;

/**
 * 走马灯文本
 * 
 * 主要同于不能获取焦点的页面
 */

public class MarqueeTextView extends TextView {
	
	private String mText;
	
	private int mWidth;
	
	public MarqueeTextView(Context context) {
		
		super(context);
		
		initView();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		initView();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		
		initView();
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		
		super(context, attrs, defStyleAttr, defStyleRes);
		
		initView();
	}
	
	private void initView(){
		
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		
		setSingleLine(true);
		
		// The marquee only scrolls while the view is selected and focused. The isFocused override
		// below provides the focus part without real focus.
		setSelected(true);
		setFocusable(true);
		
		setLines(1);

		// 设置当前view可以获取焦点
		setFocusableInTouchMode(true);
		
		setHorizontallyScrolling(true);
		
		// 设置无限循环
		setMarqueeRepeatLimit(-1);
	}
	
	public void setMarqueeHtmlText(String htmlText){
		
		this.mText = htmlText;
		
		// Before the first measure the text is only stored. onMeasure applies it once a width is
		// known.
		if (mWidth > 0) {
			
			updateText();
		}
	}
	
	private void updateText(){
		
		float screenWith = DeviceUtils.getScreenSize(getContext()).x;
		// 正则表达式去除所有标签获取标签内的文本
		String itemString = this.mText.replaceAll("<([^>]*)>", "");
		// 转换出来的文本的宽度
		float textWidth = this.getPaint().measureText(itemString);
		// Text shorter than the screen is repeated with padding until it spans the screen. Each
		// pass adds 36 (the length of the padding string) plus textWidth. For example, textWidth
		// 300 on a 1080 screen adds 336 per pass, which gives 4 copies (336, 672, 1008, 1344).
		if (textWidth < screenWith) {
			
			int currentWith = 0;
			String text = "";
			do {
				text = text + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + mText;
				currentWith = (int) (currentWith
						+ ("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								.length() + textWidth));
			} while (currentWith <= screenWith);

			// mText now holds the repeated string, so later calls measure the whole repeated text.
			this.mText = text;
		}
		
		final Spanned spanText = Html.fromHtml(this.mText);
		
		setText(spanText);
	}

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Always reports loss of focus to super, whatever the real state.
        super.onFocusChanged(false, direction, previouslyFocusedRect);
    }

    @Override
    public boolean isFocused() {
        // Always true, so the marquee keeps running on pages where this view cannot take focus.
        return true;
    }

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Applies the text stored before the first measure, once the spec gives a width, whatever
        // its mode (EXACTLY, AT_MOST or UNSPECIFIED). Later text is applied by setMarqueeHtmlText,
        // so a wrap_content view is not laid out again by each measure's setText.
        if (mWidth == 0 && MeasureSpec.getSize(widthMeasureSpec) > 0) {
        	
        	mWidth = MeasureSpec.getSize(widthMeasureSpec);
        	if (StringUtils.isNotEmpty(mText)) {
				
        		updateText();
			}
        }
    }
}
