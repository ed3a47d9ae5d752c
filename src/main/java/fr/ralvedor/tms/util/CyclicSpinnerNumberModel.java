/*
 * A SpinnerNumberModel whose next and previous values wrap to the opposite bound instead of
 * stopping at the edge of the range. Both getNextValue and getPreviousValue delegate to
 * computeNextValue. It adds the step once in the chosen direction, replaces the result when it
 * leaves the range, then converts it back to the boxed type of the current value.
 */
package fr.ralvedor.tms.util;

import javax.swing.SpinnerNumberModel;

/**
 * Un sélecteur circulaire.
 *
 */
public final class CyclicSpinnerNumberModel extends SpinnerNumberModel {

	private CyclicSpinnerNumberModel() {
		super();
	}

	public CyclicSpinnerNumberModel(Number value, Comparable minimum, Comparable maximum, Number stepSize) {
		super(value, minimum, maximum, stepSize);
	}

	public CyclicSpinnerNumberModel(int value, int minimum, int maximum, int stepSize) {
		super(value, minimum, maximum, stepSize);
	}

    public Object getNextValue() {
	return computeNextValue(1);
    }
    
    public Object getPreviousValue() {
	return computeNextValue(-1);
    }

    /**
     * multiplier is +1 from getNextValue and -1 from getPreviousValue, so the step is added or
     * subtracted once.
     */
    private Number computeNextValue(int multiplier) {
	Number value = getNumber();
        Number step  = getStepSize();
        Number next;
        Comparable maximum = getMaximum(), minimum = getMinimum();
        // Float and Double values use double arithmetic; every other Number type uses long
        // arithmetic, then a narrowing cast.
        if (value instanceof Float || value instanceof Double) {
		double doubleValue = value.doubleValue() + step.doubleValue() * multiplier;
		if (value instanceof Double) {
		    next = doubleValue;
		} else {
		    next = new Float((float)doubleValue);
		}
        }
	else {
		long longValue = value.longValue() + step.longValue() * multiplier;
		if (value instanceof Long) {
		    next = new Long(longValue);
		} else if (value instanceof Integer) {
		    next = new Integer((int)longValue);
		} else if (value instanceof Short) {
		    next = new Short((short)longValue);
		} else {
		    next = new Byte((byte)longValue);
		}
	}
	// wrap around to the other bound when leaving the range
	if ((maximum != null) && (maximum.compareTo(next) < 0)) {
	    // The bound is rounded down to a multiple of the step by int division, e.g. minimum 5 with
	    // step 10 gives 0, and maximum 59 with step 5 gives 55. A step whose int value is zero
	    // uses the bound itself.
	    if (step.intValue() == 0) {
		next = (Number)minimum;
	    } else {
		next = ((Number)minimum).intValue() / step.intValue() * step.intValue();
	    }
	}
	else if ((minimum != null) && (minimum.compareTo(next) > 0)) {
	    // Going below the minimum lands on the maximum rounded down to the step; e.g. range 0..59
	    // with step 1 going back from 0 gives -1, so the result is 59.
	    if (step.intValue() == 0) {
		next = (Number)maximum;
	    } else {
		next = ((Number)maximum).intValue() / step.intValue() * step.intValue();
	    }
	}
	// The wrap branches produce an Integer or the raw bound object, so the result is recast here
	// to match the type of the current value.
	if (value instanceof Float) {
		return next.floatValue();
	}
    else if (value instanceof Double) {
        return next.doubleValue();
    }
    else if (value instanceof Long) {
        return next.longValue();
    }
    else if (value instanceof Integer) {
        return next.intValue();
    }
    else if (value instanceof Short) {
        return next.shortValue();
    }
    else {
        return next.byteValue();
    }
}
}
