package androidx.cardview;

public final class R {

  /**
   * Attribute declarations.
   *
   * <p>Included attributes:
   *
   * <ul>
   *   <li>{@code R.attr.cardBackgroundColor}
   *   <li>{@code R.attr.cardCornerRadius}
   *   <li>{@code R.attr.cardElevation}
   *   <li>{@code R.attr.cardMaxElevation}
   *   <li>{@code R.attr.cardPreventCornerOverlap}
   *   <li>{@code R.attr.cardUseCompatPadding}
   *   <li>{@code R.attr.cardViewStyle}
   *   <li>{@code R.attr.contentPadding}
   *   <li>{@code R.attr.contentPaddingBottom}
   *   <li>{@code R.attr.contentPaddingLeft}
   *   <li>{@code R.attr.contentPaddingRight}
   *   <li>{@code R.attr.contentPaddingTop}
   * </ul>
   */
  public static final class attr {

    private attr() {}

    /** Background color for CardView. */
    public static final int cardBackgroundColor = 2130903149;
    /**
     * Corner radius for CardView.
     *
     * @see #cardPreventCornerOverlap
     */
    public static final int cardCornerRadius = 2130903150;
    /** Elevation for CardView. */
    public static final int cardElevation = 2130903151;
    /** Maximum Elevation for CardView. */
    public static final int cardMaxElevation = 2130903153;
    /** Whether CardView should add inner padding to avoid overlapping content inside the View. */
    public static final int cardPreventCornerOverlap = 2130903154;
    /**
     * Whether CardView should add extra padding to content to avoid overlaps with the CardView
     * corners.
     */
    public static final int cardUseCompatPadding = 2130903155;
    /** CardView default style. */
    public static final int cardViewStyle = 2130903156;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPadding = 2130903233;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPaddingBottom = 2130903234;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPaddingLeft = 2130903235;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPaddingRight = 2130903236;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int contentPaddingTop = 2130903237;
  }

  /**
   * Color declarations.
   *
   * <p>Included colors:
   *
   * <ul>
   *   <li>{@code R.color.cardview_dark_background}
   *   <li>{@code R.color.cardview_light_background}
   *   <li>{@code R.color.cardview_shadow_end_color}
   *   <li>{@code R.color.cardview_shadow_start_color}
   * </ul>
   */
  public static final class color {

    private color() {}

    public static final int cardview_dark_background = 2131034150;
    public static final int cardview_light_background = 2131034151;
    public static final int cardview_shadow_end_color = 2131034152;
    public static final int cardview_shadow_start_color = 2131034153;
  }

  /**
   * Dimension declarations.
   *
   * <p>Included dimensions:
   *
   * <ul>
   *   <li>{@code R.dimen.cardview_compat_inset_shadow}
   *   <li>{@code R.dimen.cardview_default_elevation}
   *   <li>{@code R.dimen.cardview_default_radius}
   * </ul>
   */
  public static final class dimen {

    private dimen() {}

    public static final int cardview_compat_inset_shadow = 2131099729;
    public static final int cardview_default_elevation = 2131099730;
    public static final int cardview_default_radius = 2131099731;
  }

  /**
   * Style declarations.
   *
   * <p>Included styles:
   *
   * <ul>
   *   <li>{@code R.style.Base_CardView}
   *   <li>{@code R.style.CardView}
   *   <li>{@code R.style.CardView_Dark}
   *   <li>{@code R.style.CardView_Light}
   * </ul>
   */
  public static final class style {

    private style() {}

    public static final int Base_CardView = 2131755021;
    public static final int CardView = 2131755225;
    public static final int CardView_Dark = 2131755226;
    public static final int CardView_Light = 2131755227;
  }

  /**
   * Attributes that can be used with a CardView.
   *
   * <p>Included attributes:
   *
   * <ul>
   *   <li>{@code CardView_android_minHeight = 1}
   *   <li>{@code CardView_android_minWidth = 0}
   *   <li>{@code CardView_cardBackgroundColor = 2}
   *   <li>{@code CardView_cardCornerRadius = 3}
   *   <li>{@code CardView_cardElevation = 4}
   *   <li>{@code CardView_cardMaxElevation = 5}
   *   <li>{@code CardView_cardPreventCornerOverlap = 6}
   *   <li>{@code CardView_cardUseCompatPadding = 7}
   *   <li>{@code CardView_contentPadding = 8}
   *   <li>{@code CardView_contentPaddingBottom = 9}
   *   <li>{@code CardView_contentPaddingLeft = 10}
   *   <li>{@code CardView_contentPaddingRight = 11}
   *   <li>{@code CardView_contentPaddingTop = 12}
   * </ul>
   *
   * @see #CardView_android_minHeight
   * @see #CardView_android_minWidth
   * @see #CardView_cardBackgroundColor
   * @see #CardView_cardCornerRadius
   * @see #CardView_cardElevation
   * @see #CardView_cardMaxElevation
   * @see #CardView_cardPreventCornerOverlap
   * @see #CardView_cardUseCompatPadding
   * @see #CardView_contentPadding
   * @see #CardView_contentPaddingBottom
   * @see #CardView_contentPaddingLeft
   * @see #CardView_contentPaddingRight
   * @see #CardView_contentPaddingTop
   */
  public static final class styleable {

    private styleable() {}

    /**
     * Minimum height for CardView
     *
     * @attr name android:minHeight
     */
    public static final int CardView_android_minHeight = 1;
    /**
     * Minimum width for CardView
     *
     * @attr name android:minWidth
     */
    public static final int CardView_android_minWidth = 0;
    /** Background color for CardView. */
    public static final int CardView_cardBackgroundColor = 2;
    /**
     * Corner radius for CardView.
     *
     * @see #CardView_cardPreventCornerOverlap
     */
    public static final int CardView_cardCornerRadius = 3;
    /** Elevation for CardView. */
    public static final int CardView_cardElevation = 4;
    /** Maximum Elevation for CardView. */
    public static final int CardView_cardMaxElevation = 5;
    /** Whether CardView should add inner padding to avoid overlapping content inside the View. */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /**
     * Whether CardView should add extra padding to content to avoid overlaps with the CardView
     * corners.
     */
    public static final int CardView_cardUseCompatPadding = 7;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int CardView_contentPadding = 8;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int CardView_contentPaddingBottom = 9;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int CardView_contentPaddingLeft = 10;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int CardView_contentPaddingRight = 11;
    /** Inner padding between the edges of the Card and children of the CardView. */
    public static final int CardView_contentPaddingTop = 12;

    public static final int[] CardView =
        new int[] {
          16843071,
          16843072,
          2130903149,
          2130903150,
          2130903151,
          2130903153,
          2130903154,
          2130903155,
          2130903233,
          2130903234,
          2130903235,
          2130903236,
          2130903237
        };
  }
}
