/*
 * Holds one calibration result: the nineteen float readings reading0 to reading18, a type, an
 * index, a timestamp, a validity flag and two integer limits. It can be built empty, from a
 * timestamp and validity flag, from explicit values, or from a CalibrationMeasure. computeDelta
 * compares a reading with the same slot of a reference Measurement, and isOutOfTolerance checks
 * the absolute delta against CalibrationTolerance.getToleranceValue. The corrected flag and
 * referenceReading are state shared by both methods. After setCorrected(true), computeDelta
 * ignores the reference and reads the stored values. In that mode referenceReading must be set
 * before index 8 is used.
 */
package fr.ralvedor.tms.modele.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;

import java.util.Date;

/**
 * this class represents a measurement from a measurement system
 */
public final class Measurement {
/**
 * Leaves every reading at 0 and measureType at -1.
 */
public Measurement() {};
    /**
     * Only timestamp and valid are set here, so index, readings and limits stay 0 and measureType
     * stays -1, as with the no-arg constructor.
     */
    public Measurement(Date timestamp, boolean valid) {
       this.timestamp = timestamp;
       this.valid = valid;

    }
    /**
     * The readings go into reading0 to reading18 in order. min and max come before the readings in
     * the argument list.
     */
    public Measurement(int measureType, 
            int index, 
            Date timestamp, 
            boolean valid,
            int min, int max, 
            float reading0,
            float reading1, 
            float reading2, 
            float reading3, 
            float reading4, 
            float reading5, 
            float reading6, 
            float reading7, 
            float reading8, 
            float reading9, 
            float reading10, 
            float reading11, 
            float reading12, 
            float reading13, 
            float reading14, 
            float reading15,
            float reading16,
            float reading17,
            float reading18) {
        // Each reading argument goes to the field with the same number, so callers must pass
        // values in the slot order that computeDelta and getReadingAt expect.
        this.measureType = measureType;
        this.index = index;
        this.timestamp = timestamp;
        this.valid = valid;
        this.reading0 = reading0;
        this.reading1 = reading1;
        this.reading2 = reading2;
        this.reading3 = reading3;
        this.reading4 = reading4;
        this.reading5 = reading5;
        this.reading6 = reading6;
        this.reading7 = reading7;
        this.reading8 = reading8;
        this.reading9 = reading9;
        this.reading10 = reading10;
        this.reading11 = reading11;
        this.reading12 = reading12;
        this.reading13 = reading13;
        this.reading14 = reading14;
        this.reading15 = reading15;
        this.reading16 = reading16;
        this.reading17 = reading17;
        this.reading18 = reading18;
        // The min and max arguments are stored last, but no field depends on another, so the order
        // of these assignments does not matter.
        this.minLimit = min;
        this.maxLimit = max;
    }
    public Measurement(CalibrationMeasure data) {
        // A null argument leaves the same defaults as the no-arg constructor, including
        // measureType -1.
        if (data == null) return;
        // measureType takes the database measure id and index takes the equipment id, so getIndex
        // on a converted measurement gives the equipment id.
        this.measureType = data.getIdMeasureBDD();
        this.index = data.getIdEquipment();
        // getMillisecond is used as epoch milliseconds.
        this.timestamp = new Date(data.getMillisecond());
        // valid has no setter, so the value copied from getMeasureReference here is final for this
        // object.
        this.valid = data.getMeasureReference();
        // Reading slots: 0 to 8 are left, center and right at low, middle and high; 9 is sub; 10
        // to 13 are surrounds and backs; 14 and 15 are colorimetry x and y; 16 is luminance; 17 is
        // luminance difference; 18 is luminance uniformity.
        this.reading0 = data.getAudioLeftLow();
        this.reading1 = data.getAudioLeftMiddle();
        this.reading2 = data.getAudioLeftHight ();
        this.reading3 = data.getAudioCenterLow();
        this.reading4 = data.getAudioCenterMiddle();
        this.reading5 = data.getAudioCenterHight();
        this.reading6 = data.getAudioRightLow();
        this.reading7 = data.getAudioRightMiddle();
        this.reading8 = data.getAudioRightHight();
        this.reading9 = data.getSub();
        this.reading10 = data.getAudioSurroundRight();
        this.reading11 = data.getAudioSurroundLeft();
        this.reading12 = data.getAudioBackRight();
        this.reading13 = data.getAudioBackLeft();
        this.reading14 = data.getColorimetryX();
        this.reading15 = data.getColorimetryY();
        this.reading16 = data.getLuminance();
        this.reading18 = data.getLuminanceUniformity();
        this.reading17 = data.getLuminanceDifference();
        // These limits come from the ids of the first and last CSV measures.
        this.minLimit = data.getIdFirstMeasureCSV();
        this.maxLimit = data.getIdLastMeasureCSV();
    }
/**
 * Set by the constructors or setIndex. Calibration code in this class never reads it, so it does
 * not affect deltas or tolerances.
 */
private int index;
/**
 * -1 marks a measurement whose type was never set.
 */
private int measureType = -1;
/**
 * Null after the no-arg constructor. getTimestamp hands out this same Date object, so changes made
 * by a caller show up in this measurement.
 */
private Date timestamp;

private boolean valid;
/**
 * All readings default to 0. In uncorrected computeDelta, slots 0 to 13 go through roundFloat with
 * 1 and slots 14 to 16 with 4, so moving a value between those ranges changes how its delta is
 * rounded.
 */
private float reading0;
private float reading1;
private float reading2;
private float reading3;
private float reading4;
private float reading5;
private float reading6;
private float reading7;
private float reading8;
private float reading9;
private float reading10;
private float reading11;
private float reading12;
private float reading13;
private float reading14;
private float reading15;
private float reading16;
private float reading17;
private float reading18;

/**
 * Must be set before computeDelta(8, ...) is called on a corrected measurement, because it is
 * unboxed there.
 */
private Float referenceReading = null;
/**
 * These integer bounds are read only through their getters. The tolerance checks below take their
 * limit from CalibrationTolerance, not from these fields.
 */
private int minLimit;
private int maxLimit;
/**
 * Switches computeDelta and isOutOfTolerance to the corrected index layout. Only setCorrected
 * changes it.
 */
private boolean corrected = false;

    /**
     * False unless a constructor set it, because no setter exists.
     */
    public final boolean isValid() {
        return valid;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int measure) {
        this.index = measure;
    }

    /**
     * Returns -1 for objects built with the no-arg or two-argument constructor, or from a null
     * CalibrationMeasure.
     */
    public final int getMeasureType() {
        return measureType;
    }
    
   /**
    * The reading accessors store and return values exactly as given. Rounding happens only inside
    * computeDelta, not here.
    */
   public final float getReading0() {
        return reading0;
    }

    public final void setReading0(float reading0) {
        this.reading0 = reading0;
    }

    public final float getReading1() {
        return reading1;
    }

    public final void setReading1(float reading1) {
        this.reading1 = reading1;
    }

    public final float getReading2() {
        return reading2;
    }

    public final void setReading2(float reading2) {
        this.reading2 = reading2;
    }

    public final float getReading3() {
        return reading3;
    }

    public final void setReading3(float reading3) {
        this.reading3 = reading3;
    }

    public final float getReading4() {
        return reading4;
    }

    public final void setReading4(float reading4) {
        this.reading4 = reading4;
    }

    public final float getReading5() {
        return reading5;
    }

    public final void setReading5(float reading5) {
        this.reading5 = reading5;
    }

    public final float getReading6() {
        return reading6;
    }

    public final void setReading6(float reading6) {
        this.reading6 = reading6;
    }

    public final float getReading7() {
        return reading7;
    }

    public final void setReading7(float reading7) {
        this.reading7 = reading7;
    }

    public final float getReading8() {
        return reading8;
    }

    public final void setReading8(float reading8) {
        this.reading8 = reading8;
    }

    public final float getReading9() {
        return reading9;
    }

    public final void setReading9(float reading9) {
        this.reading9 = reading9;
    }

    public final float getReading10() {
        return reading10;
    }

    public final void setReading10(float reading10) {
        this.reading10 = reading10;
    }

    public final float getReading11() {
        return reading11;
    }

    public final void setReading11(float reading11) {
        this.reading11 = reading11;
    }

    public final float getReading12() {
        return reading12;
    }

    public final void setReading12(float reading12) {
        this.reading12 = reading12;
    }

    public final float getReading13() {
        return reading13;
    }

    public final void setReading13(float reading13) {
        this.reading13 = reading13;
    }

    public final float getReading14() {
        return reading14;
    }

    public final void setReading14(float reading14) {
        this.reading14 = reading14;
    }

    public final float getReading15() {
        return reading15;
    }

    public final void setReading15(float reading15) {
        this.reading15 = reading15;
    }   

    public final float getReading16() {
        return reading16;
    }

    public final float getReading17() {
        return reading17;
    }

    public final float getReading18() {
        return reading18;
    }

    public final void setReading16(float reading16) {
        this.reading16 = reading16;
    }

    public final void setReading17(float reading17) {
        this.reading17 = reading17;
    }

    public final void setReading18(float reading18) {
        this.reading18 = reading18;
    }

    /**
     * May return null, which is the default until setReferenceReading is called.
     */
    public final Float getReferenceReading() {
        return referenceReading;
    }

    /**
     * Passing null is accepted, but a corrected computeDelta(8) or isOutOfTolerance(8) then fails
     * when the value is unboxed.
     */
    public final void setReferenceReading(Float referenceReading) {
        this.referenceReading = referenceReading;
    }

    /**
     * Changing this flag changes what each index means in computeDelta and isOutOfTolerance. For
     * example, index 1 reads reading1 against ref when false, but reading3 alone when true.
     */
    public final void setCorrected(boolean corrected) {
        this.corrected = corrected;
    }

    public final int getMinLimit() {
        return minLimit;
    }

    public final void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public final int getMaxLimit() {
        return maxLimit;
    }

    public final void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    /**
     * Returns the stored Date object itself, not a copy.
     */
    public final Date getTimestamp() {
        return timestamp;
    }

    /**
     * Covers indexes 0 to 16 only. Index 17, 18 or any other index returns 0.
     */
    public final float getReadingAt(int i) {
        float res = 0;
        // Slots 14 to 16 are handled like the audio slots, with no rounding applied.
        switch (i) {
            case 0:
                res = this.getReading0();
                break;
            case 1:
                res = this.getReading1();
                break;
            case 2:
                res = this.getReading2();
                break;
            case 3:
                res = this.getReading3();
                break;
            case 4:
                res = this.getReading4();
                break;
            case 5:
                res = this.getReading5();
                break;
            case 6:
                res = this.getReading6();
                break;
            case 7:
                res = this.getReading7();
                break;
            case 8:
                res = this.getReading8();
                break;
            case 9:
                res = this.getReading9();
                break;
            case 10:
                res = this.getReading10();
                break;
            case 11:
                res = this.getReading11();
                break;
            case 12:
                res = this.getReading12();
                break;
            case 13:
                res = this.getReading13();
                break;
            case 14:
                res =  this.getReading14();
                break;
            case 15:
                res = this.getReading15();
                break;
            case 16:
                res = this.getReading16();
                break;
        }
        return res;
    }  

    
    /**
     * Uncorrected: returns this reading minus ref's, passed through roundFloat with 1 for audio
     * slots 0 to 13 and 4 for slots 14 to 16. For example, reading0 of 82.3 against a reference of
     * 85.0 gives -2.7. Indexes outside 0 to 16 return zero.
     */
    public final float computeDelta(int i, Measurement ref) {
        // Starting at 0 makes any index without a case give 0. In the uncorrected branch the final
        // negation turns that into -0.0f, which compares equal to 0 and gives 0 under Math.abs.
        float delta = 0;
        if (!this.corrected){
            switch (i) {
            case 0:
                // The difference is ref minus this, rounded, and negated at the return. So the
                // sign is that of this minus ref, and rounding happens before the sign change.
                delta = HypervisorDao.roundFloat(ref.getReading0() - this.getReading0(), 1);
                break;
            case 1:
                delta = HypervisorDao.roundFloat(ref.getReading1() - this.getReading1(), 1);
                break;
            case 2:
                delta = HypervisorDao.roundFloat(ref.getReading2() - this.getReading2(), 1);
                break;
            case 3:
                delta = HypervisorDao.roundFloat(ref.getReading3() - this.getReading3(), 1);
                break;
            case 4:
                delta = HypervisorDao.roundFloat(ref.getReading4() - this.getReading4(), 1);
                break;
            case 5:
                delta = HypervisorDao.roundFloat(ref.getReading5() - this.getReading5(), 1);
                break;
            case 6:
                delta = HypervisorDao.roundFloat(ref.getReading6() - this.getReading6(), 1);
                break;
            case 7:
                delta = HypervisorDao.roundFloat(ref.getReading7() - this.getReading7(), 1);
                break;
            case 8:
                delta = HypervisorDao.roundFloat(ref.getReading8() - this.getReading8(), 1);
                break;
            case 9:
                delta = HypervisorDao.roundFloat(ref.getReading9() - this.getReading9(), 1);
                break;
            case 10:
                delta = HypervisorDao.roundFloat(ref.getReading10() - this.getReading10(), 1);
                break;
            case 11:
                delta = HypervisorDao.roundFloat(ref.getReading11() - this.getReading11(), 1);
                break;
            case 12:
                delta = HypervisorDao.roundFloat(ref.getReading12() - this.getReading12(), 1);
                break;
            case 13:
                delta = HypervisorDao.roundFloat(ref.getReading13() - this.getReading13(), 1);
                break;
            case 14:
                // The colorimetry and luminance slots pass 4 to roundFloat instead of 1.
                delta = HypervisorDao.roundFloat(ref.getReading14() - this.getReading14(), 4);
                break;
            case 15:
                delta = HypervisorDao.roundFloat(ref.getReading15() - this.getReading15(), 4);
                break;
            case 16:
                delta = HypervisorDao.roundFloat(ref.getReading16() - this.getReading16(), 4);
                break;
        }
        // Negating here is what puts the result in this-minus-ref order for every uncorrected
        // case.
        return -delta;        
    } else{
            // Corrected: ref is ignored and i indexes a compact layout. Indexes 0 to 7 map to
            // readings 0, 3, 6, 9, 10, 11, 12 and 13; 8 is reading16 minus referenceReading; 9 and
            // 10 are readings 17 and 18. Any other index returns 0.
            switch (i) {
            case 0:
                // Corrected readings already hold deltas, so they are only rounded, and the ref
                // argument is not read anywhere in this branch.
                delta = HypervisorDao.roundFloat(this.getReading0(), 1);
                break;
            case 1:
                delta = HypervisorDao.roundFloat(this.getReading3(), 1);
                break;
            case 2:
                delta = HypervisorDao.roundFloat(this.getReading6(), 1);
                break;
            case 3:
                delta = HypervisorDao.roundFloat(this.getReading9(), 1);
                break;
            case 4:
                delta = HypervisorDao.roundFloat(this.getReading10(), 1);
                break;
            case 5:
                delta = HypervisorDao.roundFloat(this.getReading11(), 1);
                break;
            case 6:
                delta = HypervisorDao.roundFloat(this.getReading12(), 1);
                break;
            case 7:
                delta = HypervisorDao.roundFloat(this.getReading13(), 1);
                break;
            case 8:
                // Unboxes referenceReading, so this throws NullPointerException while it is null.
                delta = -HypervisorDao.roundFloat(this.referenceReading - this.getReading16(), 4);
                break;
           case 9:
                // Slots 17 and 18 pass 1 to roundFloat here, while reading16 at index 8 uses 4.
                delta = HypervisorDao.roundFloat(this.getReading17(), 1);
                break;
           case 10:
                delta = HypervisorDao.roundFloat(this.getReading18(), 1);
                break;
            }
        // Unlike the uncorrected branch, this result is returned without negation, so stored
        // corrected values keep their own sign.
        return delta;        
    }}

    
    /**
     * Any index the current layout does not cover counts as out of tolerance: outside 0 to 16 when
     * uncorrected, outside 0 to 10 when corrected.
     */
    public final boolean isOutOfTolerance(int i,  CalibrationTolerance cd, Measurement ref) {
        
        // In the uncorrected layout, every slot from 0 to 16 uses the same rule: out of tolerance
        // when the absolute delta is strictly greater than the tolerance.
        if (!this.corrected){
         if ((i >= 0) && (i <= 16)) {
            // The tolerance also receives ref and referenceReading, so it can vary with the index
            // and the reference.
            return Math.abs(this.computeDelta(i, ref)) > cd.getToleranceValue(i, ref, referenceReading);
        }
        else{ return true;
    }} else{
         // Indexes 0 to 9 other than 8 compare the absolute delta with the tolerance. For example,
         // a delta of -2.7 against a tolerance of 2.0 gives 2.7 > 2.0, so the result is true.
         if ((i >= 0 && i <= 9) && (i!=8)){        
            return Math.abs(this.computeDelta(i, ref)) > cd.getToleranceValue(i, ref, referenceReading);
         } else if(i == 8){
         // Index 8 uses the same comparison, but through computeDelta it needs a non-null
         // referenceReading. A delta equal to the tolerance is not out of tolerance, because the
         // test is strictly greater.
         return Math.abs(this.computeDelta(i, ref)) > cd.getToleranceValue(i, ref, referenceReading);
        } else if(i == 10){
         // Index 10 is reversed: it is out of tolerance when its value is below the tolerance, so
         // here the tolerance acts as a minimum.
         return Math.abs(this.computeDelta(i, ref)) < cd.getToleranceValue(i, ref, referenceReading);
        } 
    else { return true;}
    }  
    }}
