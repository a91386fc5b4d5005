/*
 * Arranges history tag views left to right in rows that wrap at the available width, and limits
 * the visible rows to a collapsed or an expanded count that an arrow ImageView switches between.
 * setTags clears the children, and tagLogic inflates one item per string and then appends the
 * arrow as the final child, which onMeasure and onLayout both rely on. onMeasure counts the
 * wrapped rows into totalLine and sizes the height from rowNum. onLayout reads totalLine to decide
 * whether the arrow shows, so it depends on measure having run first. A long press arms a tag for
 * deletion, a following tap removes it, and taps and deletions are reported through ClickTag.
 */
package com.talbedex.kunlun.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbedex.kunlun.R;
import com.galrelor.utils.ScreenUtils;
import com.galrelor.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewHistoryTagView extends ViewGroup {

    private static final String TAG = "FlowLayout";

    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;

    private static final int TEXT_MARGIN_HOR = 20;
    private static final int TEXT_MARGIN_VERTICAL = 20;
    private static final int PADDING_HOR = 20;
    private static final int PADDING_VERTICAL = 20;
    /**
     * Expanded row cap. It starts at 3, but init replaces it from the XML attribute, which
     * defaults to 2, whenever attributes are given.
     */
    private int maxRowNum = 3;
    /**
     * Measured width of the arrow, which layoutImg uses to decide whether the arrow fits after the
     * last visible tag.
     */
    private int imgWidth;
    private ClickTag clickTag;
    private List<String> tags;
    Context context;
    /**
     * The tag whose close icon is showing. A tap on this same view deletes it, and at most one tag
     * is armed at a time.
     */
    View longClick;
    boolean canLongClickTag;//是否可长按删除
    boolean hasArrow;
    /**
     * Screen width read in init; each tag's text is capped at 180 pixels less than this.
     */
    int orWidth;
    /**
     * Number of rows all tags need. onMeasure writes it and onLayout compares it with minRowNum to
     * decide whether the arrow appears.
     */
    int totalLine=0;
    int deleteWidth;

    public NewHistoryTagView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public NewHistoryTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by position in the styleable array, so reordering its attributes
            // changes which field each one fills.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.history_tagview_attr);
            maxRowNum = ta.getInteger(2, 2);
            canLongClickTag = ta.getBoolean(0, false);
            hasArrow = ta.getBoolean(1, false);
        }
        orWidth = ScreenUtils.getScreenWidth(getContext());
    }

    public NewHistoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }
    /**
     * Copies before reversing, so the caller's list keeps its order and later deletions edit only
     * the copy.
     */
    public void setNeedReverseTag(List<String> tags) {
        //倒序
        ArrayList<String> arrayList1 = new ArrayList<>(tags);
        Collections.reverse(arrayList1);
        setTags(arrayList1);
    }

    /**
     * The list is kept by reference, not copied, and deleting a tag removes its string from this
     * same list, so the list must support remove. Null or empty input removes every child, arrow
     * included, and leaves the previous list in tags.
     */
    public void setTags(List<String> tags) {
        if (tags ==null||tags.size()==0){
            this.removeAllViews();
            return;
        }
        this.tags = tags;
        this.removeAllViews();
        tagLogic(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int mHeight = 0;
        int cWidth = 0;
        int cHeight = 0;
        ViewGroup.MarginLayoutParams cParams = null;

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int childCount = getChildCount();

        // the last child is the expand/collapse arrow
        int tempChildCount = childCount -1;
        // The arrow gets the same padding and margins as the tags and is measured unconstrained.
        // It is left out of the row count below, so rows reflect tags only.
        if (tempChildCount>=0) {
            View  tempChild = this.getChildAt((int) (tempChildCount));
            tempChild.setVisibility(View.VISIBLE);
            tempChild.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getChildAt((int) (tempChildCount)).getLayoutParams();
            margin.setMargins(TEXT_MARGIN_HOR, TEXT_MARGIN_VERTICAL, TEXT_MARGIN_HOR, TEXT_MARGIN_VERTICAL);
            getChildAt((int) (tempChildCount)).setLayoutParams(margin);
            tempChild.measure(0,0);
        }

        int index = 0;
        for (int i = 0; i < tempChildCount; i++) {
            View child = this.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams();
            margin.setMargins(TEXT_MARGIN_HOR, TEXT_MARGIN_VERTICAL, TEXT_MARGIN_HOR, TEXT_MARGIN_VERTICAL);
            getChildAt(i).setLayoutParams(margin);
            // measure(0,0) passes UNSPECIFIED specs; measureChild below measures again against
            // this view's specs, and that second result is the one read.
            child.measure(0,0);
            if (child instanceof TextView) {
                ((TextView) child).setMaxLines(1);
                ((TextView) child).setEllipsize(TextUtils.TruncateAt.END);
            }

            if (child.getVisibility() == View.GONE) {
                if (i == tempChildCount - 1) {
                    width = Math.max(lineWidth, width);
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            cParams = (MarginLayoutParams) child.getLayoutParams();
            cWidth = child.getMeasuredWidth() + cParams.leftMargin + cParams.rightMargin;
            cHeight = child.getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;
            // Wrap example: with 1080 pixels available and tags 400 wide including margins, the
            // first two fill 800. The third would reach 1200, so it starts a new row, width keeps
            // 800 and index counts one finished row.
            if (lineWidth + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;
                index++;
            } else {
                lineWidth += cWidth;
            }
            // Row height is taken from the latest tag, so every row is treated as being as tall as
            // the last one.
            mHeight = cHeight;
            // The final tag closes the current row, so three tags spread over two rows give index
            // 2.
            if (i == tempChildCount - 1) {
                width = Math.max(lineWidth, width);
                index++;
            }
        }
        totalLine = index;
        // Visible rows are capped at rowNum. For example, 3 rows of 100-pixel tags with rowNum 2
        // give a content height of 200.
        int row = Math.min(index, rowNum);
        height = mHeight * row;
        if (modeWidth != MeasureSpec.EXACTLY) {
            width += getPaddingLeft() + getPaddingRight();
        } else {
            width = sizeWidth;
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            height += getPaddingTop() + getPaddingBottom();
        } else {
            height = sizeHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int top = getPaddingTop();
        int left = getPaddingLeft();
        // x of the previously placed tag, used for the arrow when it doesn't fit after the current one
        int lastLeft = 0;
        int childCount = getChildCount();
        int currentLine = 0;
        // Each wrap increments currentLine. Once it equals rowNum, the child that would open the
        // hidden row and every child after it stay unlaid, and layout ends after the arrow is
        // placed.
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            if (left + cWidth + cParams.leftMargin + cParams.rightMargin > width - getPaddingRight()) {
                currentLine++;
                if (currentLine==rowNum){
                    // The arrow appears only when tags need more rows than the collapsed count. It
                    // goes at the end of the last visible row, because left and top still point
                    // there.
                    if (totalLine>minRowNum) {
                        View imageView = getChildAt(childCount - 1);
                        View tagView = getChildAt(i - 1);
                        layoutImg(imageView, tagView, cParams, width, left, lastLeft, top, cHeight);
                    }
                    return;
                }
                // If the wrapping child is the arrow itself and visible rows remain, it falls
                // through to be laid out on the new row like a tag.
                left = getPaddingLeft();
                // The row advance uses the previous child's height plus margins.
                top += getChildAt(i - 1).getMeasuredHeight() + cParams.topMargin + cParams.bottomMargin;
            } else {
                // The arrow fits on the current row. It is placed only by layoutImg, and laid
                // out with zero size when rows do not exceed minRowNum.
                if (i == childCount - 1) {
                    if (totalLine>minRowNum) {
                        View imageView = getChildAt(childCount - 1);
                        View tagView = getChildAt(i - 1);
                        layoutImg(imageView, tagView, cParams, width, left, lastLeft, top, cHeight);
                    } else {
                        child.layout(0, 0, 0, 0);
                    }
                    return;
                }
            }
            child.layout(left + cParams.leftMargin, top + cParams.topMargin, left + cParams.leftMargin + cWidth, top + cParams.topMargin + cHeight);
            // Remembered so that layoutImg can put the arrow in this tag's place if the arrow does
            // not fit after it.
            lastLeft = left;
            left += cWidth + cParams.rightMargin + cParams.rightMargin;
        }

    }


    /**
     * Places the arrow right after the last visible tag when it ends strictly before the right
     * padding. Otherwise it hides that tag and takes its position at lastLeft. The arrow's height
     * comes from the child whose turn triggered the call.
     */
    private void layoutImg(View imageView, View temView, ViewGroup.MarginLayoutParams cParams, int width, int left, int lastLeft, int top, int cHeight) {
        if (left + imgWidth + cParams.leftMargin +cParams.rightMargin < width - getPaddingRight()) {
            imageView.layout(left + cParams.leftMargin, top + cParams.topMargin, left + cParams.leftMargin + imgWidth, top + cParams.topMargin + cHeight);
        } else {
            temView.setVisibility(GONE);
            imageView.layout(lastLeft + cParams.leftMargin, top + cParams.topMargin, lastLeft + cParams.leftMargin + imgWidth, top + cParams.topMargin + cHeight);
        }
    }


    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params let onMeasure and onLayout cast every child's params to
        // MarginLayoutParams.
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }


    private final int minRowNum = 2;
    /**
     * This state is kept across setTags, so a rebuilt arrow shows the icon for the current state.
     */
    boolean isCollapse = true;
    /**
     * Row cap in use: minRowNum while collapsed and maxRowNum after the arrow expands the view.
     */
    private int rowNum = 2;

    /**
     * Inflates one tag item with no parent, so its layout params come from tagLogic. It caps the
     * text width and wires the long press and tap handlers.
     */
    private View addText(String text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_history_tagview, null);
        LinearLayout llview = view.findViewById(R.id.llview);
        TextView textView = view.findViewById(R.id.tvTag);
        textView.setText(text);
        textView.setMaxWidth(orWidth - 180);
        FrameLayout ivClose = view.findViewById(R.id.ivClose);

        int specWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(specWidth, specWidth);
        if (canLongClickTag) {
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SoftInputUtil.hideSoftInput(context, v);
                    MarginLayoutParams layoutParams1 = (MarginLayoutParams) llview.getLayoutParams();
                    // A long press while any tag, this one included, is armed only disarms that
                    // tag, clearing its close icon and margins, and consumes the event.
                    if (longClick != null) {
                        MarginLayoutParams layoutParams = (MarginLayoutParams) longClick.findViewById(R.id.llview).getLayoutParams();
                        longClick.findViewById(R.id.ivClose).setVisibility(View.GONE);
                        longClick = null;
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(0);
                        return true;
                    }
                    ivClose.setVisibility(View.VISIBLE);
                    // Negative margins of PADDING_HOR on both sides widen the inner layout into
                    // the padding that onMeasure gives each item while the close icon shows.
                    layoutParams1.setMarginStart(PADDING_HOR * -1);
                    layoutParams1.setMarginEnd(PADDING_HOR * -1);
                    longClick = view;
                    return true;
                }
            });
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtil.hideSoftInput(context, v);
                // Tapping the armed tag deletes it. The first equal string leaves the list, the
                // listener gets the shortened list, and the view is removed; when no tags remain,
                // the arrow is removed too.
                if (longClick != null && view == longClick) {
                    int i = tags.indexOf(text);
                    tags.remove(text);
                    if (clickTag != null) {
                        clickTag.onDeleteTag(tags);
                    }
                    deleteWidth = view.getWidth();
                    NewHistoryTagView.this.removeView(longClick);
                    longClick = null;
                    if (tags.size() == 0) {
                        NewHistoryTagView.this.removeAllViews();
                    } else {
                        NewHistoryTagView.this.requestLayout();
                    }
                    return;
                }
                // A plain tap disarms any armed tag before the text is reported.
                resetLonglick();
                if (clickTag != null) {
                    clickTag.onClickTag(text);
                }
            }
        });
        return view;
    }

    /**
     * Hides the armed tag's close icon and clears the armed reference. Both plain tag taps and
     * arrow taps call it before their own handling.
     */
    public void resetLonglick() {
        if (longClick != null) {
            longClick.findViewById(R.id.ivClose).setVisibility(GONE);
            longClick = null;
        }
    }

    /**
     * Adds items for tags from index childCount onward, then one new arrow. setTags clears all
     * children before calling it with 0, so the arrow ends up as the last child.
     */
    private void tagLogic(int childCount) {
        if (hasArrow ==false){
            imgWidth = 0;
        }
        for (int i = childCount; i < tags.size(); i++) {
            final String text = tags.get(i);
            View view = addText(text);
            // LinearLayout.LayoutParams extends MarginLayoutParams, so the margin casts in
            // onMeasure and onLayout hold.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(view);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(isCollapse ? R.mipmap.search_ic_down_default : R.mipmap.search_ic_up_default);
        imageView.setPadding(20,0,TEXT_MARGIN_HOR,0);
        int specWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        imageView.measure(specWidth, specWidth);
        imgWidth = imageView.getMeasuredWidth();
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtil.hideSoftInput(context, v);
                resetLonglick();
                // Each toggle swaps the icon and the row cap, then requestLayout reruns measure
                // and layout with the new rowNum.
                if (isCollapse) {
                    imageView.setImageResource(R.mipmap.search_ic_up_default);
                    rowNum = maxRowNum;
                    isCollapse = false;
                    requestLayout();
                } else {
                    imageView.setImageResource(R.mipmap.search_ic_down_default);
                    rowNum = minRowNum;
                    isCollapse = true;
                    requestLayout();
                }
            }
        });
        addView(imageView);
        requestLayout();
    }

    public void setClickTag(ClickTag clickTag) {
        this.clickTag = clickTag;
    }

    /**
     * Callback for tag taps and deletions. onDeleteTag receives the list the view itself holds,
     * after the removal.
     */
    public interface ClickTag {
        void onClickTag(String text);

        void onDeleteTag(List<String> tags);
    }
}
