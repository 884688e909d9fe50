package com.calvitia.magicbrush;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 *
 * @see java.awt.AlphaComposite
 */
public class BrushComposite implements Composite
{
    /**
     * Lowest valid rule value.
     */
    public static final int MIN_RULE = 20;

    /**
     * Highest valid rule value.
     */
    public static final int MAX_RULE = 23;

    /**
     * CLEAR composite rule.
     */
    public static final int RULE_CLEAR = 20;
    /**
     * SRC composite rule.
     */
    public static final int RULE_SRC = 21;
    /**
     * SRC_OVER composite rule.
     */
    public static final int RULE_SRC_OVER = 22;
    /**
     * DST_OVER composite rule.
     */
    public static final int RULE_DST_OVER = 23;

    /**
     * Shared instance using {@link #RULE_CLEAR}.
     */
    public static final BrushComposite CLEAR
            = new BrushComposite(RULE_CLEAR);

    /**
     * Shared instance using {@link #RULE_SRC}.
     */
    public static final BrushComposite SRC
            = new BrushComposite(RULE_SRC);

    /**
     * Shared instance using {@link #RULE_SRC_OVER}.
     */
    public static final BrushComposite SRC_OVER
            = new BrushComposite(RULE_SRC_OVER);

    /**
     * Shared instance using {@link #RULE_DST_OVER}.
     */
    public static final BrushComposite DST_OVER
            = new BrushComposite(RULE_DST_OVER);

    /**
     * The alpha value applied when compositing.
     */
    private float alpha = 0.5f;

    /**
     * The compositing rule, one of the RULE_ constants.
     */
    private int rule = RULE_CLEAR;


    private BrushComposite(int rule)
    {
        // Shared instances start fully opaque; the field default of 0.5 is always overwritten by
        // this constructor.
        this(rule, 1);
    }

    private BrushComposite(int rule, float alpha)
    {
        // Valid rules are the contiguous range RULE_CLEAR to RULE_DST_OVER, 20 to 23 inclusive;
        // adding a rule means widening this check and both switches.
        if ((rule < RULE_CLEAR) || (rule > RULE_DST_OVER))
        {
            throw new IllegalArgumentException("unknown composite rule");
        }

        // Alpha must lie in 0 to 1 inclusive, so 0.0f and 1.0f are accepted and 1.5f is rejected.
        if (alpha < 0.0f || alpha > 1.0f)
        {
            throw new IllegalArgumentException("alpha value out of range");
        }


        this.rule = rule;
        this.alpha = alpha;
    }

    public static BrushComposite ofRule(int rule)
    {
        // Always returns a shared instance with whatever alpha it currently holds.
        switch (rule)
        {
            case RULE_CLEAR:
            {
                return CLEAR;
            }
            case RULE_SRC:
            {
                return SRC;
            }
            case RULE_SRC_OVER:
            {
                return SRC_OVER;
            }
            case RULE_DST_OVER:
            {
                return DST_OVER;
            }
        }
        throw new IllegalArgumentException("unknown composite rule");
    }

    /**
     * Returns a new instance with the rule (CLEAR's for unknown rules)
     * and the alpha value.
     */
    public static BrushComposite of(int rule, float alpha)
    {
        // Every call gets its own instance with the rule of the shared one, so the alpha set here
        // reaches no other holder.
        BrushComposite composite = null;
        switch (rule)
        {
            case RULE_CLEAR:
            {
                composite = CLEAR;
                break;
            }
            case RULE_SRC:
            {
                composite = SRC;
                break;
            }
            case RULE_SRC_OVER:
            {
                composite = SRC_OVER;
                break;
            }
            case RULE_DST_OVER:
            {
                composite = DST_OVER;
                break;
            }
            // Unlike ofRule, an unknown rule falls back to the CLEAR instance here instead of
            // throwing.
            default:
            {
                composite = CLEAR;
                break;
            }
        }
        composite = new BrushComposite(composite.rule);
        composite.setAlpha(alpha);
        return composite;
    }

    /**
     * Returns the alpha value of this composite.
     *
     * @return the alpha value of this composite.
     **/
    public float getAlpha()
    {
        return alpha;
    }

    /**
     * No range check is made here, unlike the constructor, so values outside 0 to 1 are kept as
     * given.
     */
    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    /**
     * Returns the compositing rule of this composite.
     *
     * @return the compositing rule of this composite.
     **/
    public int getRule()
    {
        return rule;
    }

    /**
     * The rule is stored unchecked, and changing it on a shared instance makes that instance no
     * longer match its name or what ofRule returns for the old rule.
     */
    public void setRule(int rule)
    {
        this.rule = rule;
    }

    /**
     * Creates a context for the compositing operation.  The context
     * contains state that is used in performing the compositing
     * operation.
     *
     * @param srcColorModel The <code>ColorModel</code> of the source.
     * @param dstColorModel The <code>ColorModel</code> of the destination.
     * @param hints         The hint that the context object uses to choose
     *                      between rendering alternatives.
     * @return the <code>CompositeContext</code> object used to perform
     *         the compositing operation.
     * @see CompositeContext
     */
    @Override
    public CompositeContext createContext(ColorModel srcColorModel,
                                          ColorModel dstColorModel,
                                          RenderingHints hints)
    {
        // The context gets this object itself, so a later setAlpha or setRule may be seen by a
        // context already created.
        return new BlendCompositeContext(this, srcColorModel,
                dstColorModel);
    }
}
