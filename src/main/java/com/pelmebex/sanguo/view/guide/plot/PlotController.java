/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.pelmebex.sanguo.view.guide.plot;

public class PlotController {
}
