/*
 * A wrapping tag layout. Each string passed to setTags becomes a pill-shaped TagView child, and
 * the measure and layout passes flow these left to right, wrapping when a row runs out of inner
 * width. One shared click listener handles selection: in append mode a click checks that tag
 * exclusively and repaints it with the checked colours, and in both modes the selection listener
 * is then notified. Style values are read once in the constructor into fields that each TagView,
 * as an inner-class instance, reads when it is built or recoloured.
 */
package com.jd.lib.qa.widget.hottabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.jd.lib.meme.R;

public class TagGroup extends ViewGroup {

    /**
     * These fallbacks apply when neither the XML, the theme nor the default style sets an
     * attribute. Field initializers run after the super constructor, so getResources() is already
     * usable for the dp and sp conversions here.
     */
    private   final int   defaultBorderColor          = Color.rgb( 73, 193, 32 );

    private   final int   defaultTextColor            = Color.rgb( 73, 193, 32 );

    /**
     * In ARGB this is opaque white, and it is the default tag background.
     */
    private   final int   noColor               = 0xFFFFFFFF;

    private   final int   defaultDashBorderColor      = Color.rgb( 0xAA, 0xAA, 0xAA );

    private   final int   defaultCheckedBorderColor   = Color.rgb( 73, 193, 32 );

    private   final int   defaultCheckedTextColor     = 0xFFFFFFFF;

    private   final int   defaultCheckedMarkerColor   = 0xFFFFFFFF;

    private   final int   defaultCheckedBackgroundColor = Color.rgb( 73, 193, 32 );

    private   final int   defaultPressedBackgroundColor = Color.rgb(0xED, 0xED, 0xED);

    private   final float defaultBorderStrokeWidth      = dpToPx( 0.5f );

    private   final float defaultTextSize               = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP,
                                                                                     13,
                                                                                     getResources().getDisplayMetrics() );

    private   final float defaultHorizontalSpacing      = dpToPx( 8f );

    private   final float defaultVerticalSpacing        = dpToPx( 4f );

    /**
     * Defaults to zero, so tags hug their text horizontally unless a style sets a value.
     */
    private   final float defaultHorizontalPadding      = 0f;

    private   final float defaultVerticalPadding        = dpToPx( 3f );

    /**
     * When true, tags behave as a single-choice group and show the checked colours. When false,
     * updateColors ignores the checked flag and always uses the normal colours.
     */
    private       boolean appendMode;

    private       int     borderColor;

    private       int     textColor;

    private       int     backgroundColor;

    private       int     dashBorderColor;

    private       int     checkedBorderColor;

    private       int     checkedTextColor;

    private       int     checkedMarkerColor;

    private       int     checkedBackgroundColor;

    private       int     pressedBackgroundColor;

    private       float   borderStrokeWidth;

    /**
     * Spacing and padding are truncated to whole pixels by the int casts in the constructor. For
     * example, 3dp at density 1.5 is 4.5, which becomes 4px.
     */
    private       int     horizontalSpacing;

    private       int     verticalSpacing;

    private       int     horizontalPadding;

    private       int     verticalPadding;

    private       float   textSize;

    /**
     * tagWidth and tagHeight are zero unless set, and zero means WRAP_CONTENT in each TagView.
     */
    private final int     tagWidth;

    private final int     tagHeight;

    /**
     * A single instance is shared by every tag that setTags creates.
     */
    private   TagClickListener tagClickListener = new TagClickListener();

    private   OnSelectionChangedListener selectionListener;

    public TagGroup( Context context ) {
        this( context, null );
    }

    public TagGroup( Context context, AttributeSet attrs ) {
        this( context, attrs, R.attr.tagGroupStyle );
    }

    public TagGroup( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        // Values are resolved from the XML attributes, then the theme's tagGroupStyle, then the
        // TagGroup style resource. The literal defaults above are used only when none of these
        // sets a value.
        TypedArray array = context.obtainStyledAttributes( attrs, R.styleable.TagGroup, defStyleAttr,
                R.style.TagGroup );
        try {
            appendMode = array.getBoolean( R.styleable.TagGroup_atg_isAppendMode, false );
            tagWidth = (int) array.getDimension(R.styleable.TagGroup_atg_tagWidth, 0f);
            tagHeight = (int) array.getDimension(R.styleable.TagGroup_atg_tagHeight, 0f);
            borderColor = array.getColor( R.styleable.TagGroup_atg_borderColor, defaultBorderColor );
            textColor = array.getColor( R.styleable.TagGroup_atg_textColor, defaultTextColor );
            backgroundColor = array.getColor( R.styleable.TagGroup_atg_backgroundColor, noColor );
            dashBorderColor = array.getColor( R.styleable.TagGroup_atg_dashBorderColor,
                    defaultDashBorderColor );
            checkedBorderColor = array.getColor( R.styleable.TagGroup_atg_checkedBorderColor,
                    defaultCheckedBorderColor );
            checkedTextColor = array.getColor( R.styleable.TagGroup_atg_checkedTextColor,
                    defaultCheckedTextColor );
            checkedMarkerColor = array.getColor( R.styleable.TagGroup_atg_checkedMarkerColor,
                    defaultCheckedMarkerColor );
            checkedBackgroundColor = array.getColor( R.styleable.TagGroup_atg_checkedBackgroundColor,
                    defaultCheckedBackgroundColor );
            pressedBackgroundColor = array.getColor(R.styleable.TagGroup_atg_pressedBackgroundColor,
                    defaultPressedBackgroundColor);
            borderStrokeWidth = array.getDimension( R.styleable.TagGroup_atg_borderStrokeWidth,
                    defaultBorderStrokeWidth );
            textSize = array.getDimension( R.styleable.TagGroup_atg_textSize, defaultTextSize );
            horizontalSpacing = (int) array.getDimension( R.styleable.TagGroup_atg_horizontalSpacing,
                    defaultHorizontalSpacing );
            verticalSpacing = (int) array.getDimension( R.styleable.TagGroup_atg_verticalSpacing,
                    defaultVerticalSpacing );
            horizontalPadding = (int) array.getDimension( R.styleable.TagGroup_atg_horizontalPadding,
                    defaultHorizontalPadding );
            verticalPadding = (int) array.getDimension( R.styleable.TagGroup_atg_verticalPadding,
                    defaultVerticalPadding );
        }
        finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            array.recycle();
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        int widthSize = MeasureSpec.getSize( widthMeasureSpec );
        int heightSize = MeasureSpec.getSize( heightMeasureSpec );

        // Each child is measured against the group's own specs before the rows are computed, so
        // its measured sizes below are current.
        measureChildren( widthMeasureSpec, heightMeasureSpec );

        int width = 0;
        int height = 0;

        int row = 0; // The row counter.
        int rowWidth = 0; // Calc the current row width.
        int rowMaxHeight = 0; // Calc the max tag height, in current row.

        int childCount = getChildCount();
        for ( int i = 0; i < childCount; i++ ) {

            View child = getChildAt( i );
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if ( child.getVisibility() != GONE ) {
                // rowWidth already includes the spacing after the previous tag. Rows wrap at the
                // width inside the padding, as in onLayout. For example, with an inner width of
                // 200, 90px tags and 8px spacing: 90, then 98+90=188, then 196+90=286 > 200, so
                // the third tag starts row 2.
                rowWidth += childWidth;
                // If the first tag alone is wider than the inner width, the wrap still fires:
                // height gains 0 plus verticalSpacing for an empty leading row. onLayout applies
                // the same test, so the two passes agree.
                if ( rowWidth > widthSize - getPaddingLeft() - getPaddingRight() ) { // Next line.
                    rowWidth = childWidth; // The next row width.
                    height += rowMaxHeight + verticalSpacing;
                    rowMaxHeight = childHeight; // The max height, in next row.
                    row++;
                }
                else { // This line.
                    rowMaxHeight = Math.max( rowMaxHeight, childHeight );
                }
                // Spacing is added after every visible tag, including the last one in a row.
                rowWidth += horizontalSpacing;
            }
        }

        height += rowMaxHeight;
        height += getPaddingTop() + getPaddingBottom();

        // For a single row, the width is the content width including one trailing spacing. For
        // example, two 90px tags with 8px spacing give 90+8+90+8 = 196, plus the horizontal
        // padding.
        if ( row == 0 ) {
            width = rowWidth;
            width += getPaddingLeft() + getPaddingRight();
        }
        else {
            // Once the tags wrap, the group claims the full width it was offered.
            width = widthSize;
        }

        // Wrap content
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        // Only EXACTLY overrides the computed values. Under AT_MOST or UNSPECIFIED, the computed
        // width and height are used as they are, even when they exceed the offered size.
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height;

        setMeasuredDimension( width, height );
    }

    /**
     * Places tags with the measure pass's wrap rule, against the inner right edge (padding
     * excluded). Row height is the tallest tag in that row.
     */
    @Override
    protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {

        int parentLeft = getPaddingLeft();
        // right minus left is the group's own width, so parentRight is the inner right edge in
        // local coordinates.
        int parentRight = right - left - getPaddingRight();
        int childLeft = parentLeft;
        int childTop = getPaddingTop();

        int rowMaxHeight = 0;

        int childCount = getChildCount();
        for ( int i = 0; i < childCount; i++ ) {

            View child = getChildAt( i );
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if ( child.getVisibility() != GONE ) {
                if ( childLeft + childWidth > parentRight ) { // Next line
                    childLeft = parentLeft;
                    childTop += rowMaxHeight + verticalSpacing;
                    rowMaxHeight = childHeight;
                }
                else {
                    rowMaxHeight = Math.max( rowMaxHeight, childHeight );
                }
                child.layout( childLeft, childTop, childLeft + childWidth, childTop + childHeight );

                // Spacing is applied after each placed tag, matching the measure pass.
                childLeft += childWidth + horizontalSpacing;
            }
        }
    }

    public final void setTags( String... tags ) {
        // All previous tags are removed, so any checked state is lost.
        removeAllViews();
        for ( String tag : tags ) {
            // Surrounding whitespace and newline characters are stripped so each tag fits on one
            // line. A null element would throw here.
            tag = tag.trim().replaceAll("\\n","");
            TagView tagView = new TagView( getContext(), tag );
            tagView.setOnClickListener( tagClickListener );
            addView( tagView );
        }
    }

    /**
     * The cast holds for children added by setTags. For an index outside the child range,
     * getChildAt returns null, which TagPanel.selectTab checks for.
     */
    public final TagView getTagView( int index ) {
        return (TagView) getChildAt( index );
    }

    /**
     * A linear scan that returns the first checked tag, or -1 when none is checked.
     */
    public final int getCheckedIndex() {
        int count = getChildCount();
        for ( int i = 0; i < count; i++ ) {
            TagView tagView = getTagView( i );
            if ( tagView.checked ) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For example, 8dp at density 2.0 gives 16px.
     */
    public final float dpToPx( float dp ) {
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics() );
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams( AttributeSet attrs ) {
        // Children declared in XML get this class's LayoutParams, built from their attributes.
        return new LayoutParams( getContext(), attrs );
    }

    public final void setOnSelectionChangedListener( OnSelectionChangedListener listener ) {
        selectionListener = listener;
    }

    /**
     * Unchecks only the first checked tag that getCheckedIndex finds. With none checked, it does
     * nothing.
     */
    public final void clearSelection() {
        int checkedIndex = getCheckedIndex();
        TagView tag = checkedIndex != -1 ? getTagView( checkedIndex ) : null;

        if ( tag != null ) {
            tag.setChecked( false );
        }
    }

    /**
     * Being an inner class, each TagView reads the enclosing group's style fields directly.
     */
    public final class TagView extends AppCompatTextView {

        /**
         * When set, onDraw adds a small red dot near the end of the text. Every touch event clears
         * it.
         */
        private boolean marker;
        private boolean checked              = false;
        private Paint   borderPaint          = new Paint( Paint.ANTI_ALIAS_FLAG );
        private Paint   fillPaint            = new Paint( Paint.ANTI_ALIAS_FLAG );
        private Paint   markerPaint;
        /**
         * These shapes are rebuilt in onSizeChanged for each new size and only read in onDraw.
         */
        private RectF   leftCapRect          = new RectF();
        private RectF   rightCapRect         = new RectF();
        private RectF   bodyRect             = new RectF();
        private RectF   innerRect            = new RectF();
        private RectF   markerBounds         = new RectF();
        private Rect    drawingRect          = new Rect();
        private Path    outlinePath          = new Path();
        private final float markerRadius;

        public TagView( Context context, CharSequence text ) {
            super( context );

            borderPaint.setStyle( Paint.Style.STROKE );
            borderPaint.setStrokeWidth( borderStrokeWidth );
            fillPaint.setStyle( Paint.Style.FILL );

            markerRadius = dpToPx( 2.5f );
            markerPaint = new Paint( Paint.ANTI_ALIAS_FLAG );

            markerPaint.setStyle( Paint.Style.FILL );
            markerPaint.setColor(0xFFFB2020);

            // Uses the same padding on both sides horizontally and on both top and bottom.
            setPadding( horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding );

            // A zero tagWidth or tagHeight falls back to WRAP_CONTENT for that dimension.
            setLayoutParams( new LayoutParams( tagWidth == 0 ? LayoutParams.WRAP_CONTENT : tagWidth,
                                               tagHeight == 0 ? LayoutParams.WRAP_CONTENT : tagHeight ) );
            setGravity(Gravity.CENTER);
            // Text longer than 4 characters uses a fixed 11sp size instead of the styled size.
            // Text longer than 5 characters is cut to its first 4 followed by "...". So "ABCDEF"
            // shows "ABCD..." at 11sp, "ABCDE" shows whole at 11sp, and "ABCD" uses the styled
            // size.
            if(text.length() > 4) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            }
            else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            setLines(1);
            if(text.length() > 5) {
                setText( String.format( "%s...", text.subSequence(0, 4)));
            }
            else {
                setText( text );
            }
            // Colours are applied last, so a new tag starts with the unchecked colours.
            updateColors();
        }

        public final void setChecked( boolean checked ) {
            this.checked = checked;
            updateColors();
        }

        /**
         * The border's path effect is reset, and checked colours apply only in append mode.
         */
        private void updateColors() {
            if ( appendMode ) {
                borderPaint.setPathEffect( null );
                if ( checked ) {
                    borderPaint.setColor( checkedBorderColor );
                    fillPaint.setColor( checkedBackgroundColor );
                    setTextColor( checkedTextColor );
                }
                else {
                    borderPaint.setColor( borderColor );
                    fillPaint.setColor( backgroundColor );
                    setTextColor( textColor );
                }
            }
            else {
                borderPaint.setColor( borderColor );
                fillPaint.setColor( backgroundColor );
                 setTextColor( textColor );
            }
        }

        /**
         * The pill is filled as four quarter-circle caps plus one horizontal and one vertical
         * rectangle, and then the outline is stroked. The superclass draws the text last, so it
         * sits on top of the fill.
         */
        @Override
        protected final void onDraw( Canvas canvas ) {

            canvas.drawArc( leftCapRect, -180, 90, true, fillPaint );
            canvas.drawArc( leftCapRect, -270, 90, true, fillPaint );
            canvas.drawArc( rightCapRect, -90, 90, true, fillPaint );
            canvas.drawArc( rightCapRect, 0, 90, true, fillPaint );
            canvas.drawRect( bodyRect, fillPaint );
            canvas.drawRect( innerRect, fillPaint );
            canvas.drawPath( outlinePath, borderPaint );

            if ( marker ) {
                int index = getText().length();
                if(index > 5){index = 5;}
                // Text length is capped at 5. For example, with bodyRect.right at 100, 3
                // characters, a 20px text size and a 5px radius, the dot's centre is at x = 50 +
                // 30 + 5 = 85. Its y is half of bodyRect.top.
                float cx = bodyRect.right / 2 + index * getTextSize() / 2 + markerRadius;
                float cy = bodyRect.top / 2;
                canvas.drawCircle( cx, cy, markerRadius, markerPaint );
            }

            super.onDraw( canvas );
        }

        @Override
        protected final void onSizeChanged( int w, int h, int oldw, int oldh ) {
            super.onSizeChanged( w, h, oldw, oldh );

            // The shape is inset by the stroke width so the border stays inside the view. For
            // example, with w=100, h=40 and a stroke of 1, the bounds are 1, 1, 99, 39. arcOffset
            // is then 38, the caps span x 1..39 and 61..99, and padding is 19. The default 0.5px
            // stroke truncates to an inset of 0.
            int left = (int) borderStrokeWidth;
            int top = (int) borderStrokeWidth;
            int right = (int) ( left + w - ( 2 * borderStrokeWidth ) );
            int bottom = (int) ( top + h - ( 2 * borderStrokeWidth ) );

            int arcOffset = bottom - top;
            leftCapRect.set( left, top, left + arcOffset, top + arcOffset );
            rightCapRect.set( right - arcOffset, top, right, top + arcOffset );

            outlinePath.reset();
            outlinePath.addArc( leftCapRect, -180, 90 );
            outlinePath.addArc( leftCapRect, -270, 90 );
            outlinePath.addArc( rightCapRect, -90, 90 );
            outlinePath.addArc( rightCapRect, 0, 90 );

            // The straight edges start and end half the inner height from each end, where the cap
            // arcs meet them.
            int padding = arcOffset >> 1;
            outlinePath.moveTo( left + padding, top );
            outlinePath.lineTo( right - padding, top );
            outlinePath.moveTo( left + padding, bottom );
            outlinePath.lineTo( right - padding, bottom );
            outlinePath.moveTo( left, top + padding );
            outlinePath.lineTo( left, bottom - padding );
            outlinePath.moveTo( right, top + padding );
            outlinePath.lineTo( right, bottom - padding );

            // bodyRect covers the full width between the caps' centre heights, and innerRect
            // covers the full height between the caps' centre columns. Together with the four caps
            // they cover the whole pill.
            bodyRect.set( left, top + padding, right, bottom - padding );
            innerRect.set( left + padding, top, right - padding, bottom );

            int markerSize = (int)(h / 2.5F);
            int delta = (bottom - top - markerSize) >> 1;

            markerBounds.set(right - markerSize - horizontalPadding + 3, top + delta, right - horizontalPadding + 3, bottom - delta);
        }

        /**
         * Each press, release, or move that leaves the bounds recorded at press time re-applies
         * the colours and redraws. The superclass result is still returned, so click handling
         * keeps working.
         */
        @Override
        public final boolean onTouchEvent( MotionEvent event ) {

            marker = false;
            switch ( event.getAction() ) {

                case MotionEvent.ACTION_DOWN:
                    // The view's bounds are stored at press time for the later ACTION_MOVE
                    // containment check.
                    getDrawingRect( drawingRect );
                    updateColors();
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    updateColors();
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if ( !drawingRect.contains( (int) event.getX(), (int) event.getY() ) ) {
                        updateColors();
                        invalidate();
                    }
            }
            return super.onTouchEvent( event );
        }

        @Override
        public final InputConnection onCreateInputConnection( EditorInfo outAttrs ) {
            InputConnection ic = super.onCreateInputConnection( outAttrs );
            return new TagInputConnection( ic );
        }

        /**
         * Turns a single-character backward delete into DEL key down and up events, so the
         * deletion reaches key handling. Any other delete passes through unchanged.
         */
        private final class TagInputConnection extends InputConnectionWrapper {

            public TagInputConnection( InputConnection target ) {
                super( target, true );
            }

            @Override
            public final boolean deleteSurroundingText( int beforeLength, int afterLength ) {
                if ( beforeLength == 1 && afterLength == 0 ) {
                    return sendKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL ) )
                            && sendKeyEvent( new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL ) );
                }

                return super.deleteSurroundingText( beforeLength, afterLength );
            }
        }
    }

    /**
     * In append mode the previously checked tag is cleared first, so at most one tag stays
     * checked. The listener is notified after this, so it reads the updated selection.
     */
    final class TagClickListener implements OnClickListener {

        @Override
        public final void onClick( View v ) {
            TagView tag = (TagView) v;
            if ( appendMode ) {
                clearSelection();
                tag.setChecked( true );
            }

            if ( selectionListener != null ) {
                selectionListener.onSelectionChanged();
            }
        }
    }

    /**
     * Fields are written to the parcel in this order: super state, count, tag array, checked
     * index, selected tag. The constructor must read them in the same order.
     */
    static class SavedState extends BaseSavedState {

        String[] tags;

        int     tagCount;

        int     checkedIndex;

        String  selectedTag;

        @SuppressWarnings( "unchecked" )
        public static final Parcelable.Creator<SavedState> CREATOR          = new TagGroupStateCreator();

        public SavedState( Parcel source ) {
            super( source );
            tagCount = source.readInt();
            tags = new String[tagCount];
            // readStringArray fills an array that is already sized, so the count written ahead of
            // the array determines its length.
            source.readStringArray( tags );
            checkedIndex = source.readInt();
            selectedTag = source.readString();
        }

        @Override
        public void writeToParcel( Parcel out, int flags ) {
            super.writeToParcel( out, flags );
            // tagCount is derived from tags at write time, so tags must be set before writing.
            tagCount = tags.length;
            out.writeInt( tagCount );
            out.writeStringArray( tags );
            out.writeInt( checkedIndex );
            out.writeString( selectedTag );
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams( Context c, AttributeSet attrs ) {
            super( c, attrs );
        }

        public LayoutParams( int width, int height ) {
            super( width, height );
        }
    }

    /**
     * Called after each tag click, once TagClickListener has updated the checked state.
     */
    public interface OnSelectionChangedListener {

        void onSelectionChanged();
    }
}
