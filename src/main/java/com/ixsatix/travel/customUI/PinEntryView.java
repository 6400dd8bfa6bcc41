/*
 * Shows a fixed number of boxes for entering a PIN or code, each painted as a circle. Typing goes
 * to a transparent, one-pixel EditText added after the boxes; its text watcher copies each
 * character, or the mask, into the matching box and updates which boxes are selected for the
 * accent. Touching the view focuses that EditText and opens the soft keyboard, focus changes are
 * forwarded to the listener set on this view, and the entered text survives state saving through
 * SavedState.
 */
package com.ixsatix.travel.customUI;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatix.travel.AppResources;

public class PinEntryView extends ViewGroup
{
  private int digitWidth;
  private int digitHeight;
  private int digitSpacing;
  private int digitTextSize;
  private int digitCount;
  private int digitBackground;
  private int digitTextColor;
  private int digitElevation;
  private String mask = "*";
  private int accentType;
  private int accentWidth;
  private int accentColor;
  private int inputType;

  private OnFocusChangeListener focusListener;

  /**
   * This is the child at index digitCount, after all digit views; onLayout and the listeners rely
   * on that order.
   */
  public EditText input;

  public PinEntryView(Context context)
  {
    this(context, null);
  }

  public PinEntryView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public PinEntryView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    final TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.PinEntryView);
    // Defaults: 4 digits, numeric input, 50 dp square boxes with no spacing, 15 sp text and a 3 dp
    // accent width.
    digitCount = a.getInt(AppResources.Styleable.PinEntryView_numDigits, 4);
    inputType = a.getInt(AppResources.Styleable.PinEntryView_pinInputType, InputType.TYPE_CLASS_NUMBER);
    accentType = a.getInt(AppResources.Styleable.PinEntryView_accentType, 0);

    final DisplayMetrics dm = getResources().getDisplayMetrics();
    digitWidth = a.getDimensionPixelSize(AppResources.Styleable.PinEntryView_digitWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm));
    digitHeight = a.getDimensionPixelSize(AppResources.Styleable.PinEntryView_digitHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm));
    digitSpacing = a.getDimensionPixelSize(AppResources.Styleable.PinEntryView_digitSpacing, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
    digitTextSize = a.getDimensionPixelSize(AppResources.Styleable.PinEntryView_digitTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
    accentWidth = a.getDimensionPixelSize(AppResources.Styleable.PinEntryView_accentWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
    // Below API 21 elevation stays 0, so it adds nothing to the size or offsets.
    if (Build.VERSION.SDK_INT >= 21)
    {
      digitElevation = a.getDimensionPixelSize(AppResources.Styleable.PinEntryView_digitElevation, 0);
    }

    final Resources.Theme theme = getContext().getTheme();
    final TypedValue tv = new TypedValue();
    theme.resolveAttribute(android.R.attr.windowBackground, tv, true);
    digitBackground = a.getResourceId(AppResources.Styleable.PinEntryView_digitBackground, tv.resourceId);
    final TypedValue tv2 = new TypedValue();
    theme.resolveAttribute(android.R.attr.textColorPrimary, tv2, true);
    // A theme colour may resolve to a resource id or to an inline colour value; the id is looked
    // up when present, otherwise the raw data is used.
    digitTextColor = a.getColor(AppResources.Styleable.PinEntryView_digitTextColor, tv2.resourceId > 0 ? getResources().getColor(tv2.resourceId) : tv2.data);
    final TypedValue tv3 = new TypedValue();
    theme.resolveAttribute(AppResources.Attr.colorAccent, tv3, true);
    accentColor = a.getColor(AppResources.Styleable.PinEntryView_pinAccentColor, tv3.resourceId > 0 ? getResources().getColor(tv3.resourceId) : tv3.data);
    final String maskValue = a.getString(AppResources.Styleable.PinEntryView_mask);

    // A mask given as an empty string replaces the default "*" and makes the boxes show the typed
    // characters.
    if (maskValue != null)
    {
      mask = maskValue;
    }
    a.recycle();

    createDigitViews();
  }

  @Override
  public boolean shouldDelayChildPressedState()
  {
    return false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Size comes only from the attributes and padding, not the incoming specs: 4 boxes of 50 px
    // with 10 px spacing give 230 px, plus padding and twice the elevation on each axis.
    final int textLength = (digitWidth * digitCount) + (digitSpacing * (digitCount - 1));
    final int desiredW = textLength + getPaddingLeft() + getPaddingRight() + 2 * digitElevation;
    final int desiredH = digitHeight + getPaddingTop() + getPaddingBottom() + 2 * digitElevation;
    setMeasuredDimension(desiredW, desiredH);
    final int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
    final int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      getChildAt(i).measure(textLength, childHeightSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    for (int i = 0; i < digitCount; i++)
    {
      View digit = getChildAt(i);
      // Box i starts at i times (width plus spacing); with 50 px boxes and 10 px spacing box 2
      // starts at 120 px, then shifted by the left padding and elevation.
      int left = digitWidth * i;
      left = left + (i > 0 ? digitSpacing * i : 0);

      digit.layout((left + getPaddingLeft()) + digitElevation,
        getPaddingTop() + (digitElevation / 2),
        (left + getPaddingLeft()) + digitWidth + digitElevation,
        getPaddingTop() + (digitElevation / 2) + digitHeight);
    }

    // The EditText gets a one-pixel wide slot, so it takes input without covering the boxes.
    getChildAt(digitCount).layout(0, 0, 1, getMeasuredHeight());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean result = false;
    // Only the down event is consumed; it focuses the hidden EditText and asks for the keyboard,
    // so a tap anywhere on the boxes starts typing.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      input.requestFocus();
      InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      mgr.showSoftInput(input, 0);
      result = true;
    }
    else
    {
      result = super.onTouchEvent(event);
    }

    return result;
  }

  @Override
  protected Parcelable onSaveInstanceState()
  {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    ss.text = input.getText().toString();
    return ss;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state)
  {
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    input.setText(ss.text);
    // Puts the cursor after the restored text so new input is appended.
    input.setSelection(ss.text.length());
  }

  @Override
  public OnFocusChangeListener getOnFocusChangeListener()
  {
    return focusListener;
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener l)
  {
    // Kept here instead of being set on this group, because focus actually moves to the hidden
    // EditText, whose listener calls it with this view.
    focusListener = l;
  }

  public Editable getText()
  {
    return input.getText();
  }

  public void setText(CharSequence text)
  {
    // Text longer than the box count is cut to its first digitCount characters, e.g. "123456"
    // becomes "1234" with four boxes.
    CharSequence textC = text.length() > digitCount ? text.subSequence(0, digitCount) : text;
    input.setText(textC);
  }

  private void createDigitViews()
  {
    final Resources resources = getResources();

    for (int i = 0; i < digitCount; i++)
    {
      final TextView digit = new DigitView(getContext());
      digit.setWidth(digitWidth);
      digit.setHeight(digitHeight);
      digit.setBackgroundResource(digitBackground);
      digit.setTextColor(digitTextColor);
      digit.setTextSize(digitTextSize);
      digit.setTextAppearance(getContext(), AppResources.Style.FontTypeT1);
      digit.setGravity(Gravity.CENTER);
      if (Build.VERSION.SDK_INT >= 21)
      {
        digit.setElevation(digitElevation);
      }
      addView(digit);
    }

    input = new EditText(getContext());
    // Transparent text and background with no cursor keep the EditText invisible; the length
    // filter stops input beyond the number of boxes.
    input.setBackgroundColor(resources.getColor(android.R.color.transparent));
    input.setTextColor(resources.getColor(android.R.color.transparent));
    input.setCursorVisible(false);
    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digitCount)});
    input.setInputType(inputType);
    // Keeps the keyboard from switching to full-screen extract mode, which would hide the boxes.
    input.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

    input.setOnFocusChangeListener(new OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View view, boolean hasFocus)
      {
        final int length = input.getText().length();

        // With accentType 1 every box is selected while focused; with 2 only the next empty box,
        // or the last box once all are filled, e.g. with four boxes and two characters box 2, with
        // four characters box 3; other values select none.
        for (int i = 0; i < digitCount; i++)
        {
          final View child = getChildAt(i);
          // View is selected only if this has accent colors enabled
          child.setSelected(hasFocus && (accentType == 1 || accentType == 2 &&
                          (i == length || i == digitCount - 1 && length == digitCount)));
        }

        // Keep the cursor at the end of the text.
        input.setSelection(length);

        if (focusListener != null)
        {
          focusListener.onFocusChange(PinEntryView.this, hasFocus);
        }
      }
    });

    input.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {

      }

      @Override
      public void afterTextChanged(Editable s)
      {
        final int length = s.length();

        for (int i = 0; i < digitCount; i++)
        {
          if (s.length() > i)
          {
            // A non-empty mask hides every typed character; only an empty mask shows the character
            // itself.
            String digit = mask != null && mask.length() != 0 ? mask : String.valueOf(s.charAt(i));
            ((TextView) getChildAt(i)).setText(digit);
          }
          else
          {
            ((TextView) getChildAt(i)).setText("");
          }

          // Do not update the color/selection state if the view is not focused
          if (input.hasFocus())
          {
            final View child = getChildAt(i);
            // View is selected only if this has accent colors enabled
            child.setSelected(accentType == 1 || accentType == 2 &&
                            (i == length || i == digitCount - 1 && length == digitCount));
          }
        }
      }
    });

    addView(input);
  }

  /**
   * Each box draws a filled circle whose diameter is its shorter side before its text, in the full
   * secondary colour when selected or holding a character and in the transparent variant
   * otherwise.
   */
  private final class DigitView extends TextView
  {
    private Paint paint = new Paint();

    public DigitView(final Context context)
    {
      super(context, null, 0);

      paint.setStyle(Paint.Style.FILL);
      paint.setColor(accentColor);
      paint.setAntiAlias(true);
    }

    @Override
    protected final void onDraw(final Canvas canvas)
    {
      final int dimension = Math.min(getWidth(), getHeight());
      final int cx = (dimension / 2);
      final int cy = (dimension / 2);
      final int radius = dimension / 2;

      if (isSelected() || getText().length() == 1)
      {
        final int secondaryColor = getContext().getResources().getColor(AppResources.Color2.secondary);
        paint.setColor(secondaryColor);
        canvas.drawCircle(cx, cy, radius, paint);
      }
      else
      {
        final int transparentColor = getContext().getResources().getColor(AppResources.Color2.secondary_transparent);
        paint.setColor(transparentColor);
        canvas.drawCircle(cx, cy, radius, paint);
      }

      super.onDraw(canvas);
    }
  }

  /**
   * Stores the entered text in the saved state so a recreated view can refill its boxes.
   */
  static class SavedState extends BaseSavedState
  {
    String text;

    public SavedState(Parcelable superState)
    {
      super(superState);
    }

    private SavedState(Parcel in)
    {
      super(in);
      // Read in the same order writeToParcel writes: superclass state first, then the text.
      text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
      super.writeToParcel(out, flags);
      out.writeString(text);
    }

    /**
     * Required by Parcelable to rebuild the state from a Parcel.
     */
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
    {
      @Override
      public SavedState createFromParcel(Parcel source)
      {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(int size)
      {
        return new SavedState[size];
      }
    };
  }
}
