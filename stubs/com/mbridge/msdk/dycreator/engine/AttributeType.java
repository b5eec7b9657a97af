package com.mbridge.msdk.dycreator.engine;

// Stand-in for the bundled ad SDK's AttributeType (missing from the first commit): the attribute kinds
// of the dynamic layouts, in the order the appliers' ordinal switches show. The short names are the
// ones the attribute tables use; where a switch names a kind, the short name is kept as an alias.
public enum AttributeType {
    ID, b, c, d, e_4, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y,
    DIVIDER, SCROLLBARS, LIST_SELECTOR, SPLIT_MOTION_EVENTS, CACHE_COLOR_HINT, VERTICAL_SPACING,
    HORIZONTAL_SPACING, TEXT, ELLIPSIZE, SINGLE_LINE, MARQUEE, LINES, FADING_EDGE, SCROLL_HORIZONTALLY,
    TEXT_COLOR, TEXT_SIZE, BACKGROUND, SRC, TEXT_STYLE, TEXT_APPEARANCE, VISIBILITY, GRAVITY, NUM_COLUMNS,
    SCALE_TYPE, CONTENT_DESCRIPTION, TAG, ORIENTATION, DRAWABLE_LEFT, DRAWABLE_PADDING, c0, d0,
    PADDING_START, PADDING_END, g0, PADDING, PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM;

    public static final AttributeType a = ID;
    public static final AttributeType z = DIVIDER;
    public static final AttributeType A = SCROLLBARS;
    public static final AttributeType B = LIST_SELECTOR;
    public static final AttributeType C = SPLIT_MOTION_EVENTS;
    public static final AttributeType D = CACHE_COLOR_HINT;
    public static final AttributeType E = VERTICAL_SPACING;
    public static final AttributeType F = HORIZONTAL_SPACING;
    public static final AttributeType G = TEXT;
    public static final AttributeType H = ELLIPSIZE;
    public static final AttributeType I_3 = SINGLE_LINE;
    public static final AttributeType J = MARQUEE;
    public static final AttributeType K = LINES;
    public static final AttributeType L = FADING_EDGE;
    public static final AttributeType M = SCROLL_HORIZONTALLY;
    public static final AttributeType N = TEXT_COLOR;
    public static final AttributeType O = TEXT_SIZE;
    public static final AttributeType P = BACKGROUND;
    public static final AttributeType Q = SRC;
    public static final AttributeType R = TEXT_STYLE;
    public static final AttributeType S = TEXT_APPEARANCE;
    public static final AttributeType T = VISIBILITY;
    public static final AttributeType U = GRAVITY;
    public static final AttributeType V = NUM_COLUMNS;
    public static final AttributeType W = SCALE_TYPE;
    public static final AttributeType X = CONTENT_DESCRIPTION;
    public static final AttributeType Y = TAG;
    public static final AttributeType Z = ORIENTATION;
    public static final AttributeType a0 = DRAWABLE_LEFT;
    public static final AttributeType b0 = DRAWABLE_PADDING;
    public static final AttributeType e0 = PADDING_START;
    public static final AttributeType f0 = PADDING_END;
    public static final AttributeType h0 = PADDING;
    public static final AttributeType i0 = PADDING_LEFT;
    public static final AttributeType j0 = PADDING_TOP;
    public static final AttributeType k0 = PADDING_RIGHT;
    public static final AttributeType l0 = PADDING_BOTTOM;
}
