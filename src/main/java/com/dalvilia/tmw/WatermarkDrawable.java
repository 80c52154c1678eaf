/*
 * Draws watermark text either as rotated tiles repeated in rows or as one aligned, rotated block.
 * The constructor creates an ALPHA_8 bitmap and bounds sized by orientation, builds a fill paint
 * and a black stroke outline paint sized from the bounds and textScale, and draws once into that
 * bitmap. The setters change text, color, spacing, angle, scale, alpha or mode and call
 * invalidateSelf. draw paints onto whatever canvas it is given, but always takes its tiling area
 * from the bitmap's size.
 */
package com.dalvilia.tmw;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import java.util.ArrayList;

final class WatermarkDrawable extends BitmapDrawable
{
	private boolean showOutline = true;        //테두리 표시 여부
	private boolean repeat = true;            //워터마크 반복 표시 여부
	/**
	 * Pixel gap added after each tile across a row and after each row downward in repeat mode.
	 */
	private int spacing = 50;            //워터마크 간격
	/**
	 * Degrees passed to canvas.rotate, pivoting on the centre of each text block.
	 */
	private int angle = -45;            //워터마크 기울기
	private int horizontalAlign = 1;    //워터마크 수평점렬 (0: 왼쪽, 1: 가운데, 2: 오른쪽)
	private int verticalAlign = 1;    //워터마크 수직정렬 (0: 위, 1: 가운데, 2: 아래)
	/**
	 * Font size is (0.3 + textScale) times (portrait height or landscape width) / 24, with integer
	 * division. With height 1920 and the default 0.3: 1920/24 = 80, and 0.6 * 80 = 48 px.
	 */
	private float textScale = 0.3f;                //글자 크기 비율 저장
	private int orientation = 0;
	private String text;                    //워터마크 텍스트
	/**
	 * Rows used in repeat mode, one per row in turn. The constructor splits on a single newline,
	 * while setText splits on a blank line.
	 */
	private String[] lines;                    //워터마크 줄바꿈 텍스트를 저장한 배열
	private String textColor = "#FFFFFF"; //글자 색상
	private TextPaint textPaint;        //글자와 색상
	private TextPaint outlinePaint;
	private Context context;
	private Bitmap bitmap;
	private ArrayList placeholders = new ArrayList();
	

	/**
	 * Initializer.
	 *
	 * @param context Context
	 * @param canvasSize Size
	 * @param textString Text
	 * @param o orientaion
	 *
	 */
	public WatermarkDrawable(Context context, Point canvasSize, String textString, int o)
	{
		// In landscape the x and y of canvasSize are swapped: (1080, 1920) gives a 1920x1080
		// bitmap. ALPHA_8 stores only alpha, so paint color reaches this bitmap only as opacity.
		super(context.getResources(), Bitmap.createBitmap(o != Configuration.ORIENTATION_LANDSCAPE ? canvasSize.x : canvasSize.y, o != Configuration.ORIENTATION_LANDSCAPE ? canvasSize.y : canvasSize.x, Bitmap.Config.ALPHA_8));

		this.context = context;
		this.orientation = o;
		this.text = textString;

		// With null or empty text, lines stays null and text becomes "", so draw returns at once.
		if(textString != null && textString.length() > 0)
		{
			this.lines = this.text.split("\n");
		}
		else
		{
			this.text = "";
		}

		//화면 방향에 따라 Canvas Size 설정.
		this.setBounds(0, 0, o != Configuration.ORIENTATION_LANDSCAPE ? canvasSize.x : canvasSize.y, o != Configuration.ORIENTATION_LANDSCAPE ? canvasSize.y : canvasSize.x);

		this.textPaint = new TextPaint();
		// Portrait height and landscape width both come from canvasSize.y, so text size is the
		// same in either orientation.
		this.textPaint.setTextSize((0.3f + textScale) * ((o != Configuration.ORIENTATION_LANDSCAPE ? this.getBounds().height() : this.getBounds().width()) / 24));
		this.textPaint.setTypeface(Typeface.DEFAULT);

		try
		{
			// parseColor throws on a malformed string, and white is used instead.
			this.textPaint.setColor(Color.parseColor(this.textColor));
		}
		catch (Exception ex)
		{
			this.textPaint.setColor(Color.WHITE);
			ex.printStackTrace();
		}

		this.outlinePaint = new TextPaint();
		this.outlinePaint.setTextSize((0.3f + textScale) * ((o != Configuration.ORIENTATION_LANDSCAPE ? this.getBounds().height() : this.getBounds().width()) / 24));
		this.outlinePaint.setTypeface(Typeface.DEFAULT);
		this.outlinePaint.setColor(Color.BLACK);
		// A 5 px black stroke drawn under the fill gives the text its border.
		this.outlinePaint.setStyle(Paint.Style.STROKE);
		this.outlinePaint.setStrokeWidth(5);

		// getBitmap returns the bitmap given to super, so this first draw renders straight into
		// it.
		Canvas canvas = new Canvas(this.getBitmap());
		Log.d("wmtest", "make textbitmap!!");
        draw(canvas);
	}

	/**
	 * 워터마크간 간격 가져오기
	 *
	 * @return 워터마크간 간격
	 */
	public final int getSpacing()
	{
		return this.spacing;
	}

	
	public final void setTextScale(float scale)
	{
		this.textScale = scale;
		// Uses the same formula as the constructor, with the stored orientation, so both paints
		// stay the same size.
		this.textPaint.setTextSize((0.3f + scale) * ((this.orientation != Configuration.ORIENTATION_LANDSCAPE ? this.getBounds().height() : this.getBounds().width()) / 24));
		this.outlinePaint.setTextSize((0.3f + scale) * ((this.orientation != Configuration.ORIENTATION_LANDSCAPE ? this.getBounds().height() : this.getBounds().width()) / 24));
        this.invalidateSelf();
	}

	/**
	 * 워터마크간 간격 설정
	 *
	 * @param spacing 간격
	 */
	public final void setSpacing(int spacing)
	{
		this.spacing = spacing;
		this.invalidateSelf();
	}

	/**
	 * 텍스트 얼라인 조정 (repeat 가 false인 경우 만)
	 *
	 * @param horizontal 수평
	 * @param vertical 수직
	 */
	public final void setAlignment(int horizontal, int vertical)
	{
		// In repeat mode the call is ignored and the old values stay; call setRepeat(false) first
		// for the alignment to take effect.
		if (this.repeat == true)
			return;

		this.horizontalAlign = horizontal;
		this.verticalAlign = vertical;
		this.invalidateSelf();
	}

	/**
	 * 텍스트 색상 조정
	 *
	 * @param color 색상 조화
	 */
	public final void setTextColor(String color)
	{
		this.textColor = color;
		try
		{
			this.textPaint.setColor(Color.parseColor(this.textColor));
		}
		catch (Exception ex)
		{
			this.textPaint.setColor(Color.WHITE);
			ex.printStackTrace();
		}
        this.invalidateSelf();
	}

	/**
	 * 외곽선 설정 표시/미표시
	 *
	 * @param show True 인 경우 표시 False 인 경우 숨김
	 */
	public final void setShowOutline(boolean show)
	{
		this.showOutline = show;
        this.invalidateSelf();
	}

	/**
	 * 텍스트 회전 각도
	 *
	 * @return 텍스트 찾은 영역에 대한 각도
	 */
	public final int getAngle()
	{
		return this.angle;
	}

	
	/**
	 * 텍스트 설정
	 * @param textString the text to set
	 */
	public final void setText(String textString)
	{
		this.text = textString;
		if(textString == null)
		{
			this.text = "";
		}
		else
		{
			// Each blank-line-separated paragraph becomes one repeat row, while draw still splits
			// text on single newlines to find the widest line.
			String[] paragraph = textString.split("\n\n");
			this.lines = paragraph;
		}

		this.invalidateSelf();
	}
	
	/**
	 * 텍스트 비율 가져오기.
	 * 
	 * @return 텍스트 비율
	 */
	public final float getTextScale()
	{
		return this.textScale;
	}

	/**
	 * 반복 설정
	 *
	 * @param repeat 반복여부
	 */
	public final void setRepeat(boolean repeat)
	{
		this.repeat = repeat;
        this.invalidateSelf();
	}

	/**
	 * 텍스트 회전 값 변경
	 *
	 * @param angle 회전 각도
	 */
	public final void setAngle(int angle)
	{
		this.angle = angle;
        this.invalidateSelf();
	}

	/**
	 * Clears any existing canvas transform, finds the widest line, then either tiles rows of
	 * rotated blocks over the bitmap's area or places one block by alignment. The outline is
	 * always drawn before the fill so the fill sits on top.
	 */
	@Override
	public final void draw(Canvas canvas)
	{
        this.bitmap = this.getBitmap();

        // Returning early on empty text also keeps the repeat path away from a null lines array
        // left by the constructor.
        if(this.text.length() <= 0)
        {
        	return;
        }

        // Resetting the matrix drops the caller's transform, so drawing always starts at the
        // canvas origin.
        canvas.setMatrix(null);

        String[] paragraph = this.text.split("\n");

        // The widest line is the layout width for every block, so all tiles have the same width
        // and their centres are evenly spaced.
        int maxWidth = 0;
        for(String p : paragraph)
        {
            int pWidth = (int)this.textPaint.measureText(p);
            if(maxWidth < pWidth)
            {
                maxWidth = pWidth;
            }
        }

    	// The tiling area is this drawable's own bitmap, not the size of the canvas passed in.
    	int w = this.bitmap.getWidth();
    	int h = this.bitmap.getHeight();

        
        if(this.repeat)
        {
            int lineindex = 0;
            int count = 0;
            // y advances only when a row wraps, and the loop ends once y reaches the bitmap
            // height.
            for (int y = 0; y < h; )
            {
                StaticLayout textLayout = new StaticLayout(this.lines[lineindex], this.textPaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
                int textHeight = textLayout.getHeight();
                
                canvas.rotate(this.angle, maxWidth / 2, textHeight / 2);
                
                StaticLayout outlineLayout = new StaticLayout(this.lines[lineindex], this.outlinePaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
                if(this.showOutline)
                {
                    outlineLayout.draw(canvas);
                }
                
                textLayout.draw(canvas);
                
                count++;
                // A row wraps once count * (maxWidth + spacing) exceeds w. With w 1080, maxWidth
                // 300 and spacing 50, three tiles give 1050 and the row continues; four give 1400,
                // so the row ends with four tiles, the last running past the edge.
                if ((maxWidth + this.spacing) * count > w)
                {
                    //next row
                    count = 0;
                    lineindex++;
                	// The modulo cycles through lines, so the rows repeat the paragraphs in order.
                	lineindex = lineindex % this.lines.length;
                    // Resetting the matrix drops this row's accumulated shifts and rotation, so
                    // the next row starts at the left edge, y pixels down.
                    canvas.setMatrix(null);
                    
                    y = y + textHeight + this.spacing;
                    canvas.translate(0, y);
                }
                else
                {
                    //go right
                	canvas.rotate(0 - this.angle, maxWidth / 2, textHeight / 2);
                    // The rotation just undone is the current tile's, so this shift moves along
                    // the unrotated x axis.
                    canvas.translate(maxWidth + this.spacing, 0);
                }
            }
        }
        else
        {
            StaticLayout textLayout = new StaticLayout(this.text, this.textPaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
            int x = 0;
			int y = 0;
            
			// Status bar height comes from the platform "status_bar_height" dimen. If it is not
			// found (id 0) it stays 0, and it shrinks only the vertical area.
			int resourceId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			int statusBarHeight = 0;
			if (resourceId > 0)
			{
				statusBarHeight = this.context.getResources().getDimensionPixelSize(resourceId);
			}

			RectF scaleArea = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight() - statusBarHeight);

            StaticLayout outlineLayout = new StaticLayout(this.text, this.outlinePaint, maxWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);

            switch (this.horizontalAlign)
            {
                case 0:
                	x = 0;
                    break;

                case 1:
                	// Centres the block; with width 1080 and maxWidth 400, x = 340.
                	x = (int)((scaleArea.width() - maxWidth) / 2);
                    
                    break;

                case 2:
                	x = (int)(scaleArea.width() - maxWidth);
                    break;
            }
            
            // x is clamped at 0 when the text is wider than the area; y is not clamped.
            if (x < 0)
            {
            	x = 0;
            }

            // Alignment values other than 0 to 2 leave x or y at 0.
            switch (this.verticalAlign)
            {
                case 0:
                	y = 0;
                    break;

                case 1:
                	y = (int)((scaleArea.height() - textLayout.getHeight()) / 2);
                    break;

                case 2:
                	y = (int)(scaleArea.height() - textLayout.getHeight());
                    break;
            }

            canvas.translate(x,  y);
            // Translating first makes the rotation pivot on the centre of the block at its final
            // position.
            canvas.rotate(this.angle, (maxWidth) / 2, (textLayout.getHeight()) / 2);

            

            if (this.showOutline)
            {
                outlineLayout.draw(canvas);
            }
            
            textLayout.draw(canvas);
        }
	}
	

	/**
	 * 텍스트 문자열 가져오기
	 *
	 * @return 텍스트 문자열
	 */
	public final String getText()
	{
		return this.text;
	}

	@Override
	public final void setAlpha(int alpha)
	{
		// setTextColor later sets the fill paint's alpha back to the color's own, so call setAlpha
		// after any color change.
		this.textPaint.setAlpha(alpha);
		this.outlinePaint.setAlpha(alpha);
        this.invalidateSelf();
	}
}
