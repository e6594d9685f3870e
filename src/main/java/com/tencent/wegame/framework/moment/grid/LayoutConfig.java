/*
 * Bundles a grid layouter with a size calculator and a scaled size calculator, all set through
 * public fields.
 */
package com.tencent.wegame.framework.moment.grid;

public class LayoutConfig {

    public GridLayouter gridLayouter;
    public SizeCalculator sizeCalculator;
    public ScaledSizeCalculator scaledSizeCalculator;

}
