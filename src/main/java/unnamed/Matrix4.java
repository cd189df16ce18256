/*
 * Holds a 4x4 float transform in a sixteen-entry array and provides the operations used on it:
 * building rotation, scale and placement matrices, composing and inverting them, mapping points,
 * reading three angles back out, reading a matrix from a PacketBuffer, and formatting it as text.
 * Entries 12, 13 and 14 carry the translation, and every point mapping computes x' = e0*x + e4*y +
 * e8*z + e12, so each run of four entries is one column. Several operations exist as more than one
 * method with the same arithmetic; the variants that take a trailing int or byte argument pass any
 * RuntimeException to ExceptionWrapper.wrap with a fixed label and rethrow the result. A static
 * array of spare instances, locked on that array object, lets obtain and recycle reuse matrices;
 * its count and capacity fields are stored only in multiplied form.
 */
package unnamed;

import java.util.Arrays;

/**
 * Final and mutable: every setter overwrites the entries in place, so a matrix shared between
 * callers changes for all of them, and methods that hand back this instance's values do so by
 * writing into it or into a caller's array.
 */
public final class Matrix4 {

   /**
    * Built by the no-argument constructor after the static block's first call has run, so it
    * starts as the identity; because its elements array is public, it keeps identity values only
    * while no caller writes into that array.
    */
   public static final Matrix4 IDENTITY;
   /**
    * Spare matrices for obtain and recycle; this array object is also the lock those methods
    * synchronize on. It starts as an empty array with a stored capacity of 0, so the recycle test
    * compares the count against 0 - 1 = -1, fails, and nothing is kept until initPool, resizePool
    * or allocatePool runs.
    */
   public static Matrix4[] pool = new Matrix4[0];
   /**
    * Capacity stored as the requested size times -1168327373, with int overflow wrapping; the
    * recycle test multiplies it by -1373796869 before comparing. Zero stays zero under any
    * multiplier, so the initial value reads back as an empty capacity.
    */
   static int poolCapacity;
   /**
    * Pool count kept only in multiplied form: every read multiplies the raw field by -1620544593,
    * recycle subtracts 952450225 from the raw field and obtain subtracts -952450225, so one call
    * undoes the other's change. Zero reads as zero, which is what the pool setup methods write.
    */
   public static int poolSize;
   static CacheArchive helper;
   /**
    * The display methods zero any entry whose magnitude is under the double 9.999999747378752E-5,
    * which is this float value widened to double.
    */
   static final float EPSILON = 1.0E-4F;
   /**
    * Sixteen entries arranged column by column: 0-2 are the image of the X axis, 4-6 of Y, 8-10 of
    * Z, 12-14 the translation, and 3, 7, 11, 15 form the bottom row that the placement setters fix
    * at 0, 0, 0, 1.
    */
   public float[] elements = new float[16];


   static {
      // Static setup runs in source order, so this call completes before IDENTITY is constructed;
      // an exception here stops class initialization and IDENTITY is never assigned.
      LoginClickHandler.resetStorage(100, -822815307);
      IDENTITY = new Matrix4();
   }

   /**
    * Replaces the pool with a new empty array of the given size and resets the count to zero;
    * matrices held in the old array are dropped rather than carried over. A negative size makes
    * the array allocation throw NegativeArraySizeException after poolCapacity has already been
    * overwritten.
    */
   static void initPool(int capacity) {
      poolCapacity = -1168327373 * capacity;
      pool = new Matrix4[capacity];
      poolSize = 0;
   }

   /**
    * Pushes this matrix onto the shared pool under the pool lock, but only while the read count is
    * below the read capacity minus one; otherwise it returns and the instance is simply not kept.
    * After a successful push the caller must stop using this object, since obtain can hand it to
    * another caller.
    */
   public void recycle(int guard) {
      try {
         synchronized(pool) {
            if(poolSize * -1620544593 < poolCapacity * -1373796869 - 1) {
               // The count field is updated before the store, and the slot written is the newly
               // read count minus one.
               pool[-1620544593 * (poolSize -= 952450225) - 1] = this;
            }

         }
      } catch (RuntimeException e) {
         // A RuntimeException inside the lock, such as an index past the array's end, is rethrown
         // through ExceptionWrapper.wrap with a fixed label; the lock is released as the exception
         // leaves the synchronized block.
         throw ExceptionWrapper.wrap(e, "qg.ag(" + ')');
      }
   }

   /**
    * Hands out a matrix holding identity values: a freshly constructed one when the read count is
    * 0, otherwise a pooled one reset by setIdentity. Callers therefore need not clear it before
    * use, and should give it back through recycle, release or returnToPool once done.
    */
   public static Matrix4 obtain() {
      synchronized(pool) {
         if(0 == poolSize * -1620544593) {
            return new Matrix4();
         } else {
            // The count moves by the opposite amount to recycle's before indexing; setIdentity
            // then writes all sixteen entries of that slot's matrix, so no value from its previous
            // user survives.
            pool[-1620544593 * (poolSize -= -952450225)].setIdentity(1731039116);
            // The index is recomputed from the already updated field, so the object returned is
            // exactly the one reset on the previous line.
            return pool[-1620544593 * poolSize];
         }
      }
   }

   /**
    * Sets all sixteen entries to 0, including entry 15, which gives the all-zero matrix rather
    * than the identity; starting from it, repeated add calls build a plain sum of matrices.
    */
   public void setZero(int guard) {
      try {
         this.elements[0] = 0.0F;
         this.elements[1] = 0.0F;
         this.elements[2] = 0.0F;
         this.elements[3] = 0.0F;
         this.elements[4] = 0.0F;
         this.elements[5] = 0.0F;
         this.elements[6] = 0.0F;
         this.elements[7] = 0.0F;
         this.elements[8] = 0.0F;
         this.elements[9] = 0.0F;
         this.elements[10] = 0.0F;
         this.elements[11] = 0.0F;
         this.elements[12] = 0.0F;
         this.elements[13] = 0.0F;
         this.elements[14] = 0.0F;
         this.elements[15] = 0.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.av(" + ')');
      }
   }

   /**
    * Adds other into this entry by entry over elements.length entries; passing this as other
    * doubles every entry. A guard equal to 248531857 leaves the loop before the first addition, so
    * the matrix is unchanged. A null other or a shorter other array throws, and the exception is
    * rethrown through ExceptionWrapper.wrap.
    */
   public void add(Matrix4 other, int guard) {
      try {
         for(int i = 0; i < this.elements.length; ++i) {
            if(guard == 248531857) {
               break;
            }

            this.elements[i] += other.elements[i];
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.au(" + ')');
      }
   }

   /**
    * Delegates to setDiagonal with the same value on all three axes, so the result is identity
    * with the scale on entries 0, 5 and 10, entry 15 left at 1 and translation cleared. Example: 2
    * gives diag(2, 2, 2, 1), which maps (1, 1, 1) to (2, 2, 2).
    */
   public void setUniformScale(float scale, byte guard) {
      try {
         this.setDiagonal(scale, scale, scale, (byte)0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ai(" + ')');
      }
   }

   /**
    * Copies all sixteen entries from source into this instance's own array, allocated by the field
    * initializer, so later changes to either matrix do not show in the other. A null source fails
    * inside copyValues.
    */
   public Matrix4(Matrix4 source) {
      this.copyValues(source, (byte)68);
   }

   /**
    * Returns the x coordinate of (x, y, z, 1) mapped through this matrix, e0*x + e4*y + e8*z +
    * e12, with no division by the w row. Example: identity rotation with translation (5, 0, 0)
    * maps (1, 2, 3) to x = 6.
    */
   public float transformX(float x, float y, float z, int guard) {
      try {
         return this.elements[4] * y + x * this.elements[0] + this.elements[8] * z + this.elements[12];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.as(" + ')');
      }
   }

   /**
    * Replaces this with other times this in the column layout used here, so mapping a point
    * through the result applies this matrix's old transform first and other second. Example: if
    * this translates by (1, 0, 0) and other is diag(2, 2, 2, 1), the origin maps to (2, 0, 0): m12
    * = o0*t12 = 2*1.
    */
   public void multiply(Matrix4 other, int guard) {
      try {
         // All sixteen results go into locals before any entry is written, because each one reads
         // old entries of this from several columns; writing in place would mix new and old
         // values. The same ordering makes this.multiply(this) square the matrix correctly.
         float m0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + other.elements[8] * this.elements[2] + this.elements[3] * other.elements[12];
         float m1 = this.elements[3] * other.elements[13] + (other.elements[5] * this.elements[1] + other.elements[1] * this.elements[0] + other.elements[9] * this.elements[2]);
         float m2 = other.elements[2] * this.elements[0] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + other.elements[14] * this.elements[3];
         float m3 = other.elements[3] * this.elements[0] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2] + other.elements[15] * this.elements[3];
         float m4 = this.elements[6] * other.elements[8] + (other.elements[0] * this.elements[4] + other.elements[4] * this.elements[5]) + this.elements[7] * other.elements[12];
         float m5 = other.elements[13] * this.elements[7] + (this.elements[6] * other.elements[9] + (other.elements[5] * this.elements[5] + other.elements[1] * this.elements[4]));
         float m6 = this.elements[7] * other.elements[14] + (other.elements[10] * this.elements[6] + (this.elements[5] * other.elements[6] + this.elements[4] * other.elements[2]));
         float m7 = this.elements[7] * other.elements[15] + (this.elements[5] * other.elements[7] + other.elements[3] * this.elements[4] + other.elements[11] * this.elements[6]);
         float m8 = this.elements[10] * other.elements[8] + (other.elements[0] * this.elements[8] + other.elements[4] * this.elements[9]) + other.elements[12] * this.elements[11];
         float m9 = other.elements[9] * this.elements[10] + (this.elements[8] * other.elements[1] + other.elements[5] * this.elements[9]) + this.elements[11] * other.elements[13];
         float m10 = other.elements[10] * this.elements[10] + (other.elements[6] * this.elements[9] + this.elements[8] * other.elements[2]) + other.elements[14] * this.elements[11];
         float m11 = this.elements[11] * other.elements[15] + (other.elements[7] * this.elements[9] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
         float m12 = other.elements[8] * this.elements[14] + (other.elements[0] * this.elements[12] + other.elements[4] * this.elements[13]) + this.elements[15] * other.elements[12];
         float m13 = this.elements[14] * other.elements[9] + (other.elements[1] * this.elements[12] + other.elements[5] * this.elements[13]) + this.elements[15] * other.elements[13];
         float m14 = other.elements[14] * this.elements[15] + (this.elements[14] * other.elements[10] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2]));
         float m15 = other.elements[15] * this.elements[15] + (this.elements[14] * other.elements[11] + (other.elements[7] * this.elements[13] + this.elements[12] * other.elements[3]));
         // Write-back starts only after the last product above has been computed, which is what
         // keeps self-multiplication correct.
         this.elements[0] = m0;
         this.elements[1] = m1;
         this.elements[2] = m2;
         this.elements[3] = m3;
         this.elements[4] = m4;
         this.elements[5] = m5;
         this.elements[6] = m6;
         this.elements[7] = m7;
         this.elements[8] = m8;
         this.elements[9] = m9;
         this.elements[10] = m10;
         this.elements[11] = m11;
         this.elements[12] = m12;
         this.elements[13] = m13;
         this.elements[14] = m14;
         this.elements[15] = m15;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ah(" + ')');
      }
   }

   /**
    * Builds a full placement from placement.rotation and placement.position: the rotation fills
    * entries 0-2, 4-6 and 8-10, the position fills 12-14, and 3, 7, 11 and 15 become 0, 0, 0 and
    * 1. A null placement, rotation or position throws and is rethrown through
    * ExceptionWrapper.wrap.
    */
   public void setFromPlacement(Transform placement, byte guard) {
      try {
         // Ten pair products are enough: each diagonal entry below is a signed sum of four
         // squares, and each off-diagonal entry is twice one pair product plus or minus twice
         // another.
         float xx = placement.rotation.x * placement.rotation.x;
         float xy = placement.rotation.x * placement.rotation.y;
         float xz = placement.rotation.z * placement.rotation.x;
         float xw = placement.rotation.x * placement.rotation.w;
         float yy = placement.rotation.y * placement.rotation.y;
         float yz = placement.rotation.z * placement.rotation.y;
         float yw = placement.rotation.w * placement.rotation.y;
         float zz = placement.rotation.z * placement.rotation.z;
         float zw = placement.rotation.w * placement.rotation.z;
         float ww = placement.rotation.w * placement.rotation.w;
         // The diagonal terms have the form x*x + y*y - z*z - w*w, x*x + z*z - y*y - w*w and x*x +
         // w*w - y*y - z*z, so the component named x plays the scalar role and y, z, w the axis
         // parts. Example: x = 1 with y = z = w = 0 gives diagonal 1, 1, 1 and zero off-diagonals.
         this.elements[0] = yy + xx - ww - zz;
         // There is no normalization: every entry is quadratic in the components, so a quaternion
         // twice the unit length yields a 3x3 block four times a pure rotation, and that scale
         // then shows up in mapped points.
         this.elements[1] = xw + (yz + (xw + yz));
         this.elements[2] = yw - xz - xz + yw;
         this.elements[4] = yz + (yz - xw - xw);
         this.elements[5] = zz + xx - yy - ww;
         this.elements[6] = xy + zw + zw + xy;
         this.elements[8] = xz + (xz + yw + yw);
         this.elements[9] = zw - xy - xy + zw;
         this.elements[10] = ww + xx - zz - yy;
         // The chained assignment clears entries 3, 7 and 11 together, so the bottom row ends as
         // 0, 0, 0 once entry 15 is set below.
         this.elements[3] = this.elements[7] = this.elements[11] = 0.0F;
         this.elements[12] = placement.position.x;
         this.elements[13] = placement.position.y;
         this.elements[14] = placement.position.z;
         this.elements[15] = 1.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.az(" + ')');
      }
   }

   /**
    * Replaces this with its inverse by the adjugate method: each new entry is a 3x3 cofactor from
    * the other rows and columns, times the reciprocal of determinantSized. A zero determinant
    * makes invDet positive or negative float infinity, and the entries then come out infinite or
    * NaN.
    */
   public void invert() {
      float invDet = 1.0F / this.determinantSized(-1547223641);
      // Every cofactor goes into a local first, since each reads original entries from three other
      // columns. Example: for diag(2, 4, 5, 1) the determinant is 40 and m0 = (e5*e10*e15)/40 =
      // 20/40 = 0.5, the reciprocal of the 2 on entry 0.
      float m0 = invDet * (this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[15] * (this.elements[5] * this.elements[10]) - this.elements[11] * this.elements[5] * this.elements[14] - this.elements[9] * this.elements[6] * this.elements[15] + this.elements[11] * this.elements[6] * this.elements[13]) - this.elements[13] * (this.elements[10] * this.elements[7]));
      float m1 = (this.elements[15] * (this.elements[2] * this.elements[9]) + (this.elements[11] * this.elements[1] * this.elements[14] + this.elements[15] * (this.elements[10] * -this.elements[1])) - this.elements[13] * (this.elements[2] * this.elements[11]) - this.elements[14] * (this.elements[9] * this.elements[3]) + this.elements[3] * this.elements[10] * this.elements[13]) * invDet;
      float m2 = invDet * (this.elements[13] * (this.elements[2] * this.elements[7]) + (this.elements[1] * this.elements[6] * this.elements[15] - this.elements[14] * (this.elements[1] * this.elements[7]) - this.elements[15] * (this.elements[5] * this.elements[2])) + this.elements[3] * this.elements[5] * this.elements[14] - this.elements[13] * (this.elements[6] * this.elements[3]));
      float m3 = (this.elements[3] * this.elements[6] * this.elements[9] + (this.elements[7] * this.elements[1] * this.elements[10] + this.elements[6] * -this.elements[1] * this.elements[11] + this.elements[2] * this.elements[5] * this.elements[11] - this.elements[9] * (this.elements[7] * this.elements[2]) - this.elements[5] * this.elements[3] * this.elements[10])) * invDet;
      float m4 = (this.elements[10] * -this.elements[4] * this.elements[15] + this.elements[4] * this.elements[11] * this.elements[14] + this.elements[15] * (this.elements[6] * this.elements[8]) - this.elements[11] * this.elements[6] * this.elements[12] - this.elements[7] * this.elements[8] * this.elements[14] + this.elements[12] * (this.elements[10] * this.elements[7])) * invDet;
      float m5 = invDet * (this.elements[14] * (this.elements[8] * this.elements[3]) + (this.elements[15] * (this.elements[0] * this.elements[10]) - this.elements[14] * (this.elements[0] * this.elements[11]) - this.elements[15] * (this.elements[8] * this.elements[2]) + this.elements[12] * (this.elements[11] * this.elements[2])) - this.elements[10] * this.elements[3] * this.elements[12]);
      float m6 = (this.elements[14] * (this.elements[0] * this.elements[7]) + -this.elements[0] * this.elements[6] * this.elements[15] + this.elements[4] * this.elements[2] * this.elements[15] - this.elements[12] * (this.elements[7] * this.elements[2]) - this.elements[4] * this.elements[3] * this.elements[14] + this.elements[6] * this.elements[3] * this.elements[12]) * invDet;
      float m7 = invDet * (this.elements[4] * this.elements[3] * this.elements[10] + (this.elements[8] * (this.elements[7] * this.elements[2]) + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[7] * this.elements[0] * this.elements[10] - this.elements[11] * (this.elements[4] * this.elements[2]))) - this.elements[8] * (this.elements[3] * this.elements[6]));
      float m8 = invDet * (this.elements[13] * (this.elements[7] * this.elements[8]) + (this.elements[12] * (this.elements[11] * this.elements[5]) + (this.elements[9] * this.elements[4] * this.elements[15] - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[8] * this.elements[5] * this.elements[15])) - this.elements[12] * (this.elements[9] * this.elements[7]));
      float m9 = (this.elements[13] * (this.elements[0] * this.elements[11]) + this.elements[15] * (-this.elements[0] * this.elements[9]) + this.elements[15] * (this.elements[1] * this.elements[8]) - this.elements[12] * (this.elements[11] * this.elements[1]) - this.elements[13] * (this.elements[3] * this.elements[8]) + this.elements[12] * (this.elements[3] * this.elements[9])) * invDet;
      float m10 = invDet * (this.elements[3] * this.elements[4] * this.elements[13] + (this.elements[12] * (this.elements[1] * this.elements[7]) + (this.elements[5] * this.elements[0] * this.elements[15] - this.elements[7] * this.elements[0] * this.elements[13] - this.elements[4] * this.elements[1] * this.elements[15])) - this.elements[12] * (this.elements[3] * this.elements[5]));
      float m11 = (this.elements[5] * this.elements[3] * this.elements[8] + (this.elements[11] * (this.elements[5] * -this.elements[0]) + this.elements[7] * this.elements[0] * this.elements[9] + this.elements[11] * (this.elements[1] * this.elements[4]) - this.elements[1] * this.elements[7] * this.elements[8] - this.elements[4] * this.elements[3] * this.elements[9])) * invDet;
      float m12 = (this.elements[12] * (this.elements[9] * this.elements[6]) + (this.elements[14] * (this.elements[9] * -this.elements[4]) + this.elements[4] * this.elements[10] * this.elements[13] + this.elements[5] * this.elements[8] * this.elements[14] - this.elements[12] * (this.elements[5] * this.elements[10]) - this.elements[6] * this.elements[8] * this.elements[13])) * invDet;
      float m13 = (this.elements[0] * this.elements[9] * this.elements[14] - this.elements[13] * (this.elements[0] * this.elements[10]) - this.elements[8] * this.elements[1] * this.elements[14] + this.elements[12] * (this.elements[1] * this.elements[10]) + this.elements[13] * (this.elements[2] * this.elements[8]) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
      float m14 = (this.elements[14] * (this.elements[4] * this.elements[1]) + (this.elements[13] * (this.elements[6] * this.elements[0]) + this.elements[14] * (this.elements[5] * -this.elements[0])) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[13] * (this.elements[4] * this.elements[2]) + this.elements[2] * this.elements[5] * this.elements[12]) * invDet;
      float m15 = invDet * (this.elements[0] * this.elements[5] * this.elements[10] - this.elements[6] * this.elements[0] * this.elements[9] - this.elements[4] * this.elements[1] * this.elements[10] + this.elements[8] * (this.elements[6] * this.elements[1]) + this.elements[4] * this.elements[2] * this.elements[9] - this.elements[8] * (this.elements[5] * this.elements[2]));
      this.elements[0] = m0;
      this.elements[1] = m1;
      this.elements[2] = m2;
      this.elements[3] = m3;
      this.elements[4] = m4;
      this.elements[5] = m5;
      this.elements[6] = m6;
      this.elements[7] = m7;
      this.elements[8] = m8;
      this.elements[9] = m9;
      this.elements[10] = m10;
      this.elements[11] = m11;
      this.elements[12] = m12;
      this.elements[13] = m13;
      this.elements[14] = m14;
      this.elements[15] = m15;
   }

   /**
    * Copies a Transform2's 3x4 block into the column layout: field m<row><col> goes to
    * elements[col*4 + row], so m10 lands in entry 1, m01 in entry 4, and m03, m13, m23 become
    * translation entries 12-14. The bottom row is fixed at 0, 0, 0, 1 whatever the transform
    * holds.
    */
   public void setFromTransform(Transform2 transform, byte guard) {
      try {
         this.elements[0] = transform.m00;
         this.elements[1] = transform.m10;
         this.elements[2] = transform.m20;
         this.elements[3] = 0.0F;
         this.elements[4] = transform.m01;
         this.elements[5] = transform.m11;
         this.elements[6] = transform.m21;
         this.elements[7] = 0.0F;
         this.elements[8] = transform.m02;
         this.elements[9] = transform.m12;
         this.elements[10] = transform.m22;
         this.elements[11] = 0.0F;
         this.elements[12] = transform.m03;
         this.elements[13] = transform.m13;
         this.elements[14] = transform.m23;
         this.elements[15] = 1.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ac(" + ')');
      }
   }

   /**
    * Writes every entry, so the result never depends on the previous contents; obtain, acquire,
    * the no-argument constructor and the scale setters rely on this to start from a known state.
    */
   public void setIdentity(int guard) {
      try {
         this.elements[0] = 1.0F;
         this.elements[1] = 0.0F;
         this.elements[2] = 0.0F;
         this.elements[3] = 0.0F;
         this.elements[4] = 0.0F;
         this.elements[5] = 1.0F;
         this.elements[6] = 0.0F;
         this.elements[7] = 0.0F;
         this.elements[8] = 0.0F;
         this.elements[9] = 0.0F;
         this.elements[10] = 1.0F;
         this.elements[11] = 0.0F;
         this.elements[12] = 0.0F;
         this.elements[13] = 0.0F;
         this.elements[14] = 0.0F;
         this.elements[15] = 1.0F;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.aj(" + ')');
      }
   }

   /**
    * Same cofactor inverse as invert, with any RuntimeException rethrown through
    * ExceptionWrapper.wrap. For a matrix built by setFromPlacement from a unit rotation, mapping a
    * point through the old matrix and then through the result returns the starting point up to
    * float rounding.
    */
   public void invertSelf(int guard) {
      try {
         // The determinant is taken first, while the entries still hold the matrix being inverted;
         // the sixteen writes at the end change them only after every cofactor has been computed.
         float invDet = 1.0F / this.determinantSized(-1547223641);
         float m0 = invDet * (this.elements[7] * this.elements[9] * this.elements[14] + (this.elements[15] * (this.elements[5] * this.elements[10]) - this.elements[11] * this.elements[5] * this.elements[14] - this.elements[9] * this.elements[6] * this.elements[15] + this.elements[11] * this.elements[6] * this.elements[13]) - this.elements[13] * (this.elements[10] * this.elements[7]));
         float m1 = (this.elements[15] * (this.elements[2] * this.elements[9]) + (this.elements[11] * this.elements[1] * this.elements[14] + this.elements[15] * (this.elements[10] * -this.elements[1])) - this.elements[13] * (this.elements[2] * this.elements[11]) - this.elements[14] * (this.elements[9] * this.elements[3]) + this.elements[3] * this.elements[10] * this.elements[13]) * invDet;
         float m2 = invDet * (this.elements[13] * (this.elements[2] * this.elements[7]) + (this.elements[1] * this.elements[6] * this.elements[15] - this.elements[14] * (this.elements[1] * this.elements[7]) - this.elements[15] * (this.elements[5] * this.elements[2])) + this.elements[3] * this.elements[5] * this.elements[14] - this.elements[13] * (this.elements[6] * this.elements[3]));
         float m3 = (this.elements[3] * this.elements[6] * this.elements[9] + (this.elements[7] * this.elements[1] * this.elements[10] + this.elements[6] * -this.elements[1] * this.elements[11] + this.elements[2] * this.elements[5] * this.elements[11] - this.elements[9] * (this.elements[7] * this.elements[2]) - this.elements[5] * this.elements[3] * this.elements[10])) * invDet;
         float m4 = (this.elements[10] * -this.elements[4] * this.elements[15] + this.elements[4] * this.elements[11] * this.elements[14] + this.elements[15] * (this.elements[6] * this.elements[8]) - this.elements[11] * this.elements[6] * this.elements[12] - this.elements[7] * this.elements[8] * this.elements[14] + this.elements[12] * (this.elements[10] * this.elements[7])) * invDet;
         float m5 = invDet * (this.elements[14] * (this.elements[8] * this.elements[3]) + (this.elements[15] * (this.elements[0] * this.elements[10]) - this.elements[14] * (this.elements[0] * this.elements[11]) - this.elements[15] * (this.elements[8] * this.elements[2]) + this.elements[12] * (this.elements[11] * this.elements[2])) - this.elements[10] * this.elements[3] * this.elements[12]);
         float m6 = (this.elements[14] * (this.elements[0] * this.elements[7]) + -this.elements[0] * this.elements[6] * this.elements[15] + this.elements[4] * this.elements[2] * this.elements[15] - this.elements[12] * (this.elements[7] * this.elements[2]) - this.elements[4] * this.elements[3] * this.elements[14] + this.elements[6] * this.elements[3] * this.elements[12]) * invDet;
         float m7 = invDet * (this.elements[4] * this.elements[3] * this.elements[10] + (this.elements[8] * (this.elements[7] * this.elements[2]) + (this.elements[11] * (this.elements[0] * this.elements[6]) - this.elements[7] * this.elements[0] * this.elements[10] - this.elements[11] * (this.elements[4] * this.elements[2]))) - this.elements[8] * (this.elements[3] * this.elements[6]));
         float m8 = invDet * (this.elements[13] * (this.elements[7] * this.elements[8]) + (this.elements[12] * (this.elements[11] * this.elements[5]) + (this.elements[9] * this.elements[4] * this.elements[15] - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[8] * this.elements[5] * this.elements[15])) - this.elements[12] * (this.elements[9] * this.elements[7]));
         float m9 = (this.elements[13] * (this.elements[0] * this.elements[11]) + this.elements[15] * (-this.elements[0] * this.elements[9]) + this.elements[15] * (this.elements[1] * this.elements[8]) - this.elements[12] * (this.elements[11] * this.elements[1]) - this.elements[13] * (this.elements[3] * this.elements[8]) + this.elements[12] * (this.elements[3] * this.elements[9])) * invDet;
         float m10 = invDet * (this.elements[3] * this.elements[4] * this.elements[13] + (this.elements[12] * (this.elements[1] * this.elements[7]) + (this.elements[5] * this.elements[0] * this.elements[15] - this.elements[7] * this.elements[0] * this.elements[13] - this.elements[4] * this.elements[1] * this.elements[15])) - this.elements[12] * (this.elements[3] * this.elements[5]));
         float m11 = (this.elements[5] * this.elements[3] * this.elements[8] + (this.elements[11] * (this.elements[5] * -this.elements[0]) + this.elements[7] * this.elements[0] * this.elements[9] + this.elements[11] * (this.elements[1] * this.elements[4]) - this.elements[1] * this.elements[7] * this.elements[8] - this.elements[4] * this.elements[3] * this.elements[9])) * invDet;
         float m12 = (this.elements[12] * (this.elements[9] * this.elements[6]) + (this.elements[14] * (this.elements[9] * -this.elements[4]) + this.elements[4] * this.elements[10] * this.elements[13] + this.elements[5] * this.elements[8] * this.elements[14] - this.elements[12] * (this.elements[5] * this.elements[10]) - this.elements[6] * this.elements[8] * this.elements[13])) * invDet;
         float m13 = (this.elements[0] * this.elements[9] * this.elements[14] - this.elements[13] * (this.elements[0] * this.elements[10]) - this.elements[8] * this.elements[1] * this.elements[14] + this.elements[12] * (this.elements[1] * this.elements[10]) + this.elements[13] * (this.elements[2] * this.elements[8]) - this.elements[12] * (this.elements[2] * this.elements[9])) * invDet;
         float m14 = (this.elements[14] * (this.elements[4] * this.elements[1]) + (this.elements[13] * (this.elements[6] * this.elements[0]) + this.elements[14] * (this.elements[5] * -this.elements[0])) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[13] * (this.elements[4] * this.elements[2]) + this.elements[2] * this.elements[5] * this.elements[12]) * invDet;
         float m15 = invDet * (this.elements[0] * this.elements[5] * this.elements[10] - this.elements[6] * this.elements[0] * this.elements[9] - this.elements[4] * this.elements[1] * this.elements[10] + this.elements[8] * (this.elements[6] * this.elements[1]) + this.elements[4] * this.elements[2] * this.elements[9] - this.elements[8] * (this.elements[5] * this.elements[2]));
         this.elements[0] = m0;
         this.elements[1] = m1;
         this.elements[2] = m2;
         this.elements[3] = m3;
         this.elements[4] = m4;
         this.elements[5] = m5;
         this.elements[6] = m6;
         this.elements[7] = m7;
         this.elements[8] = m8;
         this.elements[9] = m9;
         this.elements[10] = m10;
         this.elements[11] = m11;
         this.elements[12] = m12;
         this.elements[13] = m13;
         this.elements[14] = m14;
         this.elements[15] = m15;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ay(" + ')');
      }
   }

   /**
    * Sets a pure diagonal matrix with independent x, y, z and w: unlike setDiagonal, entry 15
    * takes w instead of 1, and every other entry, translation included, becomes 0. Example: (2, 3,
    * 4, 1) maps (1, 1, 1) to (2, 3, 4); with w = 0 the fourth output of transformPoint is 0.
    */
   public void setScaleDiagonal(float x, float y, float z, float w, int guard) {
      try {
         this.elements[0] = x;
         this.elements[1] = 0.0F;
         this.elements[2] = 0.0F;
         this.elements[3] = 0.0F;
         this.elements[4] = 0.0F;
         this.elements[5] = y;
         this.elements[6] = 0.0F;
         this.elements[7] = 0.0F;
         this.elements[8] = 0.0F;
         this.elements[9] = 0.0F;
         this.elements[10] = z;
         this.elements[11] = 0.0F;
         this.elements[12] = 0.0F;
         this.elements[13] = 0.0F;
         this.elements[14] = 0.0F;
         this.elements[15] = w;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ao(" + ')');
      }
   }

   /**
    * Maps (x, y, z, 1) through this matrix into out: slots 0-2 always, and slot 3, the w row e3*x
    * + e7*y + e11*z + e15, only when out is longer than three. An array shorter than three fails
    * with ArrayIndexOutOfBoundsException after the slots before it have been written, and the
    * exception is rethrown through ExceptionWrapper.wrap.
    */
   public void transformPoint(float x, float y, float z, float[] out, byte guard) {
      try {
         out[0] = this.elements[12] + (z * this.elements[8] + (x * this.elements[0] + this.elements[4] * y));
         out[1] = this.elements[13] + (this.elements[9] * z + (this.elements[5] * y + x * this.elements[1]));
         out[2] = this.elements[14] + (z * this.elements[10] + (y * this.elements[6] + this.elements[2] * x));
         if(out.length > 3) {
            // With an out array of four or more slots, a guard of 16 or less throws
            // IllegalStateException here, after out[0] to out[2] have already been filled but
            // before out[3].
            if(guard <= 16) {
               throw new IllegalStateException();
            }

            out[3] = this.elements[15] + (y * this.elements[7] + this.elements[3] * x + this.elements[11] * z);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.aa(" + ')');
      }
   }

   /**
    * Same sixteen writes as setIdentity, without the exception wrapping; any prior content,
    * translation included, is replaced.
    */
   public void loadIdentity() {
      this.elements[0] = 1.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 1.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 1.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 1.0F;
   }

   /**
    * Starts from identity so translation is cleared and entry 15 is 1, then places the three scale
    * factors on entries 0, 5 and 10; any rotation held before is lost. Example: (1, 2, 3) maps (1,
    * 1, 1) to (1, 2, 3).
    */
   public void setScale(float x, float y, float z) {
      this.setIdentity(2104459009);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Returns the z coordinate of (x, y, z, 1) after mapping, e2*x + e6*y + e10*z + e14, with no
    * division by w. Example: identity with translation z = 10 maps (0, 0, 1) to 11.
    */
   public float transformZ(float x, float y, float z, byte guard) {
      try {
         return this.elements[2] * x + this.elements[6] * y + z * this.elements[10] + this.elements[14];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.at(" + ')');
      }
   }

   /**
    * Prints four tab-separated lines of four values, each line holding four consecutive entries,
    * so line n shows column n of the layout and the last line is the translation followed by entry
    * 15. Any entry with magnitude under 1.0E-4F widened to double prints as 0.0, which also turns
    * -0.0 into 0.0; NaN fails that comparison and prints as NaN.
    */
   @Override
   public String toString() {
      try {
         StringBuilder builder = new StringBuilder();
         // The two angle extractions run before any text is built, with guard values that pass
         // their checks: -1983045784 is below 269177409 and 425158414 differs from 1367989157, so
         // neither throws IllegalStateException here.
         this.toEulerAngles(-1983045784);
         this.extractEulerYxzA(425158414);

         for(int row = 0; row < 4; ++row) {
            for(int column = 0; column < 4; ++column) {
               if(column > 0) {
                  builder.append("\t");
               }

               // Index column + 4*row walks the array in storage order, so each printed line is
               // one stored column rather than a mathematical row.
               float value = this.elements[column + 4 * row];
               // sqrt(value*value) equals the magnitude of value; a square beyond float range
               // becomes infinity and the entry is kept, while a tiny value whose square
               // underflows to 0 is zeroed.
               if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
                  value = 0.0F;
               }

               builder.append(value);
            }

            builder.append("\n");
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.toString(" + ')');
      }
   }

   /**
    * Compares all sixteen entries with !=, so 0.0 and -0.0 count as equal, and a matrix holding
    * any NaN does not match even itself. instanceof is false for null, so null and any non-Matrix4
    * give false without reading entries.
    */
   public boolean matches(Object o) {
      if(!(o instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)o;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Writes only the 3x3 rotation block from a Quaternion, with the same formulas as
    * setFromPlacement, so entries 3, 7, 11 and 12-15 keep their previous values and an existing
    * translation survives. Call setIdentity first when a matrix holding only the rotation is
    * wanted.
    */
   public void setRotation(Quaternion rotation, int guard) {
      try {
         float xx = rotation.x * rotation.x;
         float xy = rotation.x * rotation.y;
         float xz = rotation.z * rotation.x;
         float xw = rotation.w * rotation.x;
         float yy = rotation.y * rotation.y;
         float yz = rotation.y * rotation.z;
         float yw = rotation.y * rotation.w;
         float zz = rotation.z * rotation.z;
         float zw = rotation.z * rotation.w;
         float ww = rotation.w * rotation.w;
         this.elements[0] = xx + yy - ww - zz;
         this.elements[1] = yz + (yz + xw) + xw;
         this.elements[2] = yw + (yw - xz - xz);
         this.elements[4] = yz + (yz - xw - xw);
         this.elements[5] = zz + xx - yy - ww;
         this.elements[6] = xy + (zw + (xy + zw));
         this.elements[8] = yw + (yw + xz) + xz;
         this.elements[9] = zw - xy - xy + zw;
         this.elements[10] = xx + ww - zz - yy;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ax(" + ')');
      }
   }

   /**
    * Builds one Vector3 from the first three entries of each of columns 0, 1 and 2 and returns the
    * magnitude result of each in that column order; the translation column and the bottom row take
    * no part.
    */
   public float[] toEulerFromAxes(int guard) {
      try {
         float[] result = new float[3];
         Vector3 axisX = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
         Vector3 axisY = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
         Vector3 axisZ = new Vector3(this.elements[8], this.elements[9], this.elements[10]);
         result[0] = axisX.magnitude(1694682556);
         result[1] = axisY.magnitude(1792303584);
         result[2] = axisZ.magnitude(361346848);
         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.af(" + ')');
      }
   }

   /**
    * Same test as matches and equals: false for null or other types, otherwise all sixteen entries
    * compared with !=.
    */
   public boolean matchesValues(Object o) {
      if(!(o instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)o;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Same expression as transformZ, e2*x + e6*y + e10*z + e14, without the exception wrapping.
    */
   public float transformZA(float x, float y, float z) {
      return this.elements[2] * x + this.elements[6] * y + z * this.elements[10] + this.elements[14];
   }

   /**
    * The field initializer has already allocated sixteen zeros; setIdentity then sets the four
    * diagonal entries to 1, so every new matrix starts as the identity.
    */
   public Matrix4() {
      this.setIdentity(2101209059);
   }

   /**
    * Reads the matrix through readFields, passing 1801643449, the one guard value readFields
    * accepts in its unpacked loop.
    */
   public Matrix4(PacketBuffer buffer, boolean packed) {
      this.readFields(buffer, packed, 1801643449);
   }

   // Packed form: three rotation angles as 14-bit fractions of a full turn, then three shorts.
   void readFields(PacketBuffer buffer, boolean packed, int guard) {
      // Any RuntimeException from the buffer reads, such as running past the end of the data, is
      // rethrown through ExceptionWrapper.wrap with a fixed label after some entries may already
      // have been overwritten.
      try {
         // Worked example for one angle field: 4096 masked with 16383 stays 4096, divided by 16384
         // gives 0.25, and times 2*pi gives pi/2; a raw 20480 loses its top bits to the mask and
         // gives the same pi/2.
         if(packed) {
            Transform2 transform = new Transform2();
            // The mask keeps the low 14 bits, so the fraction is at most 16383/16384 and every
            // angle lies in [0, 2*pi); the float division happens before the widening to double.
            transform.setAngleX((float)((double)((float)(buffer.readUnsignedShort(-1158917113) & 16383) / 16384.0F) * 6.283185307179586D), 1557731);
            transform.setAngleY((float)(6.283185307179586D * (double)((float)(buffer.readUnsignedShort(-1158917113) & 16383) / 16384.0F)), -1500176816);
            transform.setAngleZ((float)(6.283185307179586D * (double)((float)(buffer.readUnsignedShort(-1158917113) & 16383) / 16384.0F)), -265108750);
            // The last three shorts go to setPacked raw, without masking or scaling; Java
            // evaluates the arguments left to right, so buffer order matches parameter order.
            transform.setPacked(buffer.readUnsignedShort(-1158917113), buffer.readUnsignedShort(-1158917113), buffer.readUnsignedShort(-1158917113), (byte)1);
            // setFromTransform copies whatever the Transform2 now holds and fixes the bottom row
            // at 0, 0, 0, 1 independently of the packed data.
            this.setFromTransform(transform, (byte)4);
         } else {
            // Unpacked form: sixteen floats in storage order, entry 0 first, so the stream holds
            // the matrix column by column with the translation in the fourth group.
            for(int i = 0; i < 16; ++i) {
               // Any other guard throws IllegalStateException on the first pass before a read, so
               // no float is consumed from the buffer and the entries stay as they were.
               if(guard != 1801643449) {
                  throw new IllegalStateException();
               }

               this.elements[i] = buffer.readFloat(-1977030820);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ak(" + ')');
      }
   }

   /**
    * Returns 31*1 + Arrays.hashCode(elements), so the value follows the entries as Arrays.hashCode
    * reads them; a matrix used as a hash key must not be changed while stored, since almost any
    * entry change moves its hash.
    */
   @Override
   public int hashCode() {
      try {
         byte prime = 31;
         int result = 1;
         result = 31 * result + Arrays.hashCode(this.elements);
         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.hashCode(" + ')');
      }
   }

   /**
    * Same reading as readFields, without the guard check or exception wrapping: six unsigned
    * shorts in packed form, sixteen floats otherwise, consumed in that order from the buffer.
    */
   void readFrom(PacketBuffer buffer, boolean packed) {
      if(packed) {
         Transform2 transform = new Transform2();
         transform.setAngleX((float)((double)((float)(buffer.readUnsignedShort(-1158917113) & 16383) / 16384.0F) * 6.283185307179586D), -316353559);
         transform.setAngleY((float)(6.283185307179586D * (double)((float)(buffer.readUnsignedShort(-1158917113) & 16383) / 16384.0F)), -1864509925);
         transform.setAngleZ((float)(6.283185307179586D * (double)((float)(buffer.readUnsignedShort(-1158917113) & 16383) / 16384.0F)), -265108750);
         transform.setPacked(buffer.readUnsignedShort(-1158917113), buffer.readUnsignedShort(-1158917113), buffer.readUnsignedShort(-1158917113), (byte)1);
         this.setFromTransform(transform, (byte)4);
      } else {
         for(int i = 0; i < 16; ++i) {
            this.elements[i] = buffer.readFloat(-1951812838);
         }
      }

   }

   /**
    * Resets to identity, then places x, y and z on entries 0, 5 and 10; translation is cleared and
    * entry 15 stays 1.
    */
   public void setScaleXyz(float x, float y, float z) {
      this.setIdentity(1763280408);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same push as recycle under the pool lock, without the exception wrapping: kept only while the
    * read count is below the read capacity minus one, dropped otherwise.
    */
   public void release() {
      synchronized(pool) {
         if(poolSize * -1620544593 < poolCapacity * -1373796869 - 1) {
            pool[-1620544593 * (poolSize -= 952450225) - 1] = this;
         }

      }
   }

   /**
    * Same effect as initPool: the previous array and any matrices in it are dropped rather than
    * copied into the new one, and the count restarts at zero.
    */
   static void resizePool(int capacity) {
      poolCapacity = -1168327373 * capacity;
      pool = new Matrix4[capacity];
      poolSize = 0;
   }

   /**
    * Like initPool, with capacity stored under the same multiplier.
    */
   static void allocatePool(int capacity) {
      poolCapacity = -1168327373 * capacity;
      pool = new Matrix4[capacity];
      poolSize = 0;
   }

   /**
    * Returns three angles read from the rotation block with entry 2 as the pivot: angle 1 is
    * -asin(e2), angle 0 is atan2(e6, e10) and angle 2 is atan2(e1, e0), each pair of atan2
    * arguments divided by cos(angle 1). The identity gives 0 for angles 0 and 2 and -0.0 for angle
    * 1.
    */
   float[] extractEulerYxzA(int guard) {
      try {
         float[] angles = new float[3];
         // Both bounds must hold for the general branch; an entry 2 at or beyond 0.999 in
         // magnitude, or NaN, falls through to the fixed form below. A guard of 1367989157 throws
         // IllegalStateException exactly when entry 2 is below 0.999, since the second check is
         // reached only when the first did not throw.
         if(this.elements[2] < 0.999D) {
            if(guard == 1367989157) {
               throw new IllegalStateException();
            }

            if(this.elements[2] > -0.999D) {
               if(guard == 1367989157) {
                  throw new IllegalStateException();
               }

               angles[1] = (float)(-Math.asin((double)this.elements[2]));
               // cos is positive here: asin returns a value within pi/2 of zero, and a magnitude
               // under 0.999 keeps it away from the ends, so dividing both atan2 arguments by it
               // rescales them without changing the angle.
               double cos = Math.cos((double)angles[1]);
               angles[0] = (float)Math.atan2((double)this.elements[6] / cos, (double)this.elements[10] / cos);
               angles[2] = (float)Math.atan2((double)this.elements[1] / cos, (double)this.elements[0] / cos);
               return angles;
            }
         }

         // Near-degenerate form: angle 0 is fixed at 0, angle 1 is atan2(-e2, 0) and angle 2 is
         // atan2(-e9, e5). Example: entry 2 equal to 1 gives angle 1 = -pi/2, the same as
         // -asin(1); equal to -1 it gives +pi/2.
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)(-this.elements[2]), 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.elements[9]), (double)this.elements[5]);
         return angles;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ap(" + ')');
      }
   }

   /**
    * Same formulas and 0.999 bounds as extractEulerYxzA in a single condition, without a guard or
    * exception wrapping; a NaN entry 2 fails both comparisons and takes the else branch.
    */
   float[] extractEulerYxz() {
      float[] angles = new float[3];
      if(this.elements[2] < 0.999D && this.elements[2] > -0.999D) {
         angles[1] = (float)(-Math.asin((double)this.elements[2]));
         double cos = Math.cos((double)angles[1]);
         angles[0] = (float)Math.atan2((double)this.elements[6] / cos, (double)this.elements[10] / cos);
         angles[2] = (float)Math.atan2((double)this.elements[1] / cos, (double)this.elements[0] / cos);
      } else {
         angles[0] = 0.0F;
         angles[1] = (float)Math.atan2((double)(-this.elements[2]), 0.0D);
         angles[2] = (float)Math.atan2((double)(-this.elements[9]), (double)this.elements[5]);
      }

      return angles;
   }

   /**
    * Copies sixteen entries from source with System.arraycopy, which also handles this as its own
    * source; a null source or a source array shorter than sixteen throws, and that exception is
    * rethrown through ExceptionWrapper.wrap.
    */
   public void copyValues(Matrix4 source, byte guard) {
      try {
         System.arraycopy(source.elements, 0, this.elements, 0, 16);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ab(" + ')');
      }
   }

   /**
    * Same sixteen-entry System.arraycopy as copyValues, with exceptions propagating unwrapped.
    */
   public void copyFrom(Matrix4 source) {
      System.arraycopy(source.elements, 0, this.elements, 0, 16);
   }

   /**
    * Same copy again; afterwards the two matrices share values but not arrays, so writing to one
    * leaves the other as it was.
    */
   public void setFrom(Matrix4 source) {
      System.arraycopy(source.elements, 0, this.elements, 0, 16);
   }

   /**
    * Returns three angles with entry 6 as the pivot: angle 0 = -asin(e6), then angle 1 = atan2(e2,
    * e10) and angle 2 = atan2(e4, e5) when the cosine test passes. The identity yields 0 for
    * angles 1 and 2 and -0.0 for angle 0, since -asin(0) is negative zero.
    */
   public float[] toEulerAngles(int guard) {
      try {
         float[] angles = new float[3];
         angles[0] = (float)(-Math.asin((double)this.elements[6]));
         // The 0.005 bound on cos corresponds to entry 6 having a magnitude below about 0.9999875,
         // because cos(asin(s)) = sqrt(1 - s*s); beyond that, or when entry 6 exceeds 1 in
         // magnitude and asin yields NaN, the else branch runs.
         if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
            // In the general branch a guard of 269177409 or more throws IllegalStateException; the
            // display methods pass negative guards, which never reach that bound.
            if(guard >= 269177409) {
               throw new IllegalStateException();
            }

            double e2 = (double)this.elements[2];
            double e10 = (double)this.elements[10];
            double e4 = (double)this.elements[4];
            double e5 = (double)this.elements[5];
            angles[1] = (float)Math.atan2(e2, e10);
            angles[2] = (float)Math.atan2(e4, e5);
         } else {
            double e1 = (double)this.elements[1];
            double e0 = (double)this.elements[0];
            // The sign on atan2(e1, e0) follows entry 6: a negative entry keeps it, zero or
            // positive negates it. Angle 2 is pinned to 0 so angle 1 alone carries the combined
            // turn that the two cannot be told apart in.
            if(this.elements[6] < 0.0F) {
               angles[1] = (float)Math.atan2(e1, e0);
            } else {
               angles[1] = (float)(-Math.atan2(e1, e0));
            }

            angles[2] = 0.0F;
         }

         return angles;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.an(" + ')');
      }
   }

   /**
    * Same entry-6 extraction as toEulerAngles without a guard or wrapping. Example: a pure turn
    * whose entries 4 and 5 are 0.6 and 0.8, with entry 6 at 0, gives angle 0 = -0.0 and angle 2 =
    * atan2(0.6, 0.8), about 0.6435.
    */
   public float[] eulerAngles() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.elements[6]));
      if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         double e2 = (double)this.elements[2];
         double e10 = (double)this.elements[10];
         double e4 = (double)this.elements[4];
         double e5 = (double)this.elements[5];
         angles[1] = (float)Math.atan2(e2, e10);
         angles[2] = (float)Math.atan2(e4, e5);
      } else {
         double e1 = (double)this.elements[1];
         double e0 = (double)this.elements[0];
         if(this.elements[6] < 0.0F) {
            angles[1] = (float)Math.atan2(e1, e0);
         } else {
            angles[1] = (float)(-Math.atan2(e1, e0));
         }

         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Same extraction again. Example: entries e6 = -1, e0 = 0, e1 = 1 give angle 0 = pi/2, a cosine
    * well under 0.005, and because e6 is negative angle 1 = atan2(1, 0) = pi/2, with angle 2 = 0.
    */
   public float[] getEulerAngles() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.elements[6]));
      if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         double e2 = (double)this.elements[2];
         double e10 = (double)this.elements[10];
         double e4 = (double)this.elements[4];
         double e5 = (double)this.elements[5];
         angles[1] = (float)Math.atan2(e2, e10);
         angles[2] = (float)Math.atan2(e4, e5);
      } else {
         double e1 = (double)this.elements[1];
         double e0 = (double)this.elements[0];
         if(this.elements[6] < 0.0F) {
            angles[1] = (float)Math.atan2(e1, e0);
         } else {
            angles[1] = (float)(-Math.atan2(e1, e0));
         }

         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Same extraction as eulerAngles; returns a new three-element array on each call, so callers
    * may keep or modify it without affecting the matrix.
    */
   public float[] computeEulerAngles() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.elements[6]));
      if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         double e2 = (double)this.elements[2];
         double e10 = (double)this.elements[10];
         double e4 = (double)this.elements[4];
         double e5 = (double)this.elements[5];
         angles[1] = (float)Math.atan2(e2, e10);
         angles[2] = (float)Math.atan2(e4, e5);
      } else {
         double e1 = (double)this.elements[1];
         double e0 = (double)this.elements[0];
         if(this.elements[6] < 0.0F) {
            angles[1] = (float)Math.atan2(e1, e0);
         } else {
            angles[1] = (float)(-Math.atan2(e1, e0));
         }

         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Same extraction again; the general branch reads only entries 2, 4, 5, 6 and 10, and the else
    * branch only entries 0, 1 and 6, so translation never affects the angles.
    */
   public float[] extractEulerAngles() {
      float[] angles = new float[3];
      angles[0] = (float)(-Math.asin((double)this.elements[6]));
      if(Math.abs(Math.cos((double)angles[0])) > 0.005D) {
         double e2 = (double)this.elements[2];
         double e10 = (double)this.elements[10];
         double e4 = (double)this.elements[4];
         double e5 = (double)this.elements[5];
         angles[1] = (float)Math.atan2(e2, e10);
         angles[2] = (float)Math.atan2(e4, e5);
      } else {
         double e1 = (double)this.elements[1];
         double e0 = (double)this.elements[0];
         if(this.elements[6] < 0.0F) {
            angles[1] = (float)Math.atan2(e1, e0);
         } else {
            angles[1] = (float)(-Math.atan2(e1, e0));
         }

         angles[2] = 0.0F;
      }

      return angles;
   }

   /**
    * Adds -1143517119 instead of 31 to Arrays.hashCode(elements), wrapping on int overflow; two
    * matrices whose hashCode values agree also agree here, since both add a constant to the same
    * array hash.
    */
   public int seededHash() {
      byte prime = 31;
      int result = 1;
      result = -1143517119 * result + Arrays.hashCode(this.elements);
      return result;
   }

   /**
    * Same computation as hashCode, 31 + Arrays.hashCode(elements), without the exception wrapping,
    * so the two always return equal values.
    */
   public int elementsHash() {
      byte prime = 31;
      int result = 1;
      result = 31 * result + Arrays.hashCode(this.elements);
      return result;
   }

   /**
    * Arrays.hashCode(elements) plus -1157789123, wrapping on overflow; like seededHash it differs
    * from hashCode only by a fixed offset.
    */
   public int offsetHash() {
      int prime = 2103360954;
      int result = 1;
      result = -1157789123 * result + Arrays.hashCode(this.elements);
      return result;
   }

   /**
    * Resets to identity first, so translation and off-diagonal entries are cleared and entry 15 is
    * 1, then places x, y and z on entries 0, 5 and 10. setUniformScale, scaleUniform and
    * setScaleAll pass the same value for all three.
    */
   public void setDiagonal(float x, float y, float z, byte guard) {
      try {
         this.setIdentity(228066215);
         this.elements[0] = x;
         this.elements[5] = y;
         this.elements[10] = z;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.ae(" + ')');
      }
   }

   /**
    * Same text as toString without the exception wrapping. For the identity it is four lines of
    * 1.0 and three 0.0 values separated by tabs, the 1.0 moving one place right on each line.
    */
   public String toMatrixString() {
      StringBuilder builder = new StringBuilder();
      this.toEulerAngles(-1599334777);
      this.extractEulerYxzA(-163548576);

      for(int row = 0; row < 4; ++row) {
         for(int column = 0; column < 4; ++column) {
            if(column > 0) {
               builder.append("\t");
            }

            float value = this.elements[column + 4 * row];
            if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
               value = 0.0F;
            }

            builder.append(value);
         }

         builder.append("\n");
      }

      return builder.toString();
   }

   /**
    * Same text again; guards -1514896536 and -1517776084 pass both angle checks, since the first
    * is below 269177409 and the second differs from 1367989157.
    */
   public String describe() {
      StringBuilder builder = new StringBuilder();
      this.toEulerAngles(-1514896536);
      this.extractEulerYxzA(-1517776084);

      for(int row = 0; row < 4; ++row) {
         for(int column = 0; column < 4; ++column) {
            if(column > 0) {
               builder.append("\t");
            }

            float value = this.elements[column + 4 * row];
            if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
               value = 0.0F;
            }

            builder.append(value);
         }

         builder.append("\n");
      }

      return builder.toString();
   }

   /**
    * Same text again; 1137212971 differs from 1367989157, so the entry-2 extraction does not
    * throw. A matrix from setFromPlacement with position (5, 6, 7) prints its last line as 5.0,
    * 6.0, 7.0, 1.0.
    */
   public String dumpRows() {
      StringBuilder builder = new StringBuilder();
      this.toEulerAngles(-1487247578);
      this.extractEulerYxzA(1137212971);

      for(int row = 0; row < 4; ++row) {
         for(int column = 0; column < 4; ++column) {
            if(column > 0) {
               builder.append("\t");
            }

            float value = this.elements[column + 4 * row];
            if(Math.sqrt((double)(value * value)) < 9.999999747378752E-5D) {
               value = 0.0F;
            }

            builder.append(value);
         }

         builder.append("\n");
      }

      return builder.toString();
   }

   /**
    * Same sixteen writes as setIdentity and loadIdentity; the previous translation and rotation
    * are discarded.
    */
   public void resetToIdentity() {
      this.elements[0] = 1.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 1.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 1.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 1.0F;
   }

   /**
    * Sets every entry to 0, entry 15 included, the same as setZero without exception wrapping;
    * transformPoint then maps any point to the origin with w = 0.
    */
   public void clear() {
      this.elements[0] = 0.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 0.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 0.0F;
   }

   /**
    * Same all-zero result as clear and setZero.
    */
   public void zeroAll() {
      this.elements[0] = 0.0F;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = 0.0F;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = 0.0F;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = 0.0F;
   }

   /**
    * Full 4x4 determinant as the 24 signed products taking one entry from each row and column; for
    * diag(2, 4, 5, 1) only e0*e5*e10*e15 = 40 is non-zero. Float rounding accumulates across the
    * terms, so a matrix with dependent columns can still return a small non-zero value.
    */
   float determinant() {
      return this.elements[14] * (this.elements[8] * (this.elements[5] * this.elements[3])) + (this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] + (this.elements[12] * (this.elements[2] * this.elements[5] * this.elements[11]) + (this.elements[4] * this.elements[2] * this.elements[9] * this.elements[15] + (this.elements[12] * (this.elements[10] * (this.elements[1] * this.elements[7])) + (this.elements[14] * (this.elements[9] * (this.elements[7] * this.elements[0])) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[11] * (this.elements[0] * this.elements[5])) - this.elements[15] * (this.elements[9] * (this.elements[6] * this.elements[0])) + this.elements[6] * this.elements[0] * this.elements[11] * this.elements[13]) - this.elements[13] * (this.elements[10] * (this.elements[0] * this.elements[7])) - this.elements[15] * (this.elements[4] * this.elements[1] * this.elements[10]) + this.elements[4] * this.elements[1] * this.elements[11] * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[12] * (this.elements[11] * (this.elements[1] * this.elements[6])) - this.elements[1] * this.elements[7] * this.elements[8] * this.elements[14])) - this.elements[13] * (this.elements[11] * (this.elements[2] * this.elements[4])) - this.elements[15] * (this.elements[5] * this.elements[2] * this.elements[8]))) - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[4] * this.elements[3] * this.elements[9] * this.elements[14] + this.elements[4] * this.elements[3] * this.elements[10] * this.elements[13]) - this.elements[10] * (this.elements[3] * this.elements[5]) * this.elements[12] - this.elements[3] * this.elements[6] * this.elements[8] * this.elements[13] + this.elements[12] * (this.elements[6] * this.elements[3] * this.elements[9]);
   }

   /**
    * Same 24-term expression as determinant; for a placement built from a unit rotation the result
    * is 1 up to rounding, since the bottom row 0, 0, 0, 1 leaves only the 3x3 rotation block's
    * determinant.
    */
   float computeDeterminant() {
      return this.elements[14] * (this.elements[8] * (this.elements[5] * this.elements[3])) + (this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] + (this.elements[12] * (this.elements[2] * this.elements[5] * this.elements[11]) + (this.elements[4] * this.elements[2] * this.elements[9] * this.elements[15] + (this.elements[12] * (this.elements[10] * (this.elements[1] * this.elements[7])) + (this.elements[14] * (this.elements[9] * (this.elements[7] * this.elements[0])) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[11] * (this.elements[0] * this.elements[5])) - this.elements[15] * (this.elements[9] * (this.elements[6] * this.elements[0])) + this.elements[6] * this.elements[0] * this.elements[11] * this.elements[13]) - this.elements[13] * (this.elements[10] * (this.elements[0] * this.elements[7])) - this.elements[15] * (this.elements[4] * this.elements[1] * this.elements[10]) + this.elements[4] * this.elements[1] * this.elements[11] * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[12] * (this.elements[11] * (this.elements[1] * this.elements[6])) - this.elements[1] * this.elements[7] * this.elements[8] * this.elements[14])) - this.elements[13] * (this.elements[11] * (this.elements[2] * this.elements[4])) - this.elements[15] * (this.elements[5] * this.elements[2] * this.elements[8]))) - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[4] * this.elements[3] * this.elements[9] * this.elements[14] + this.elements[4] * this.elements[3] * this.elements[10] * this.elements[13]) - this.elements[10] * (this.elements[3] * this.elements[5]) * this.elements[12] - this.elements[3] * this.elements[6] * this.elements[8] * this.elements[13] + this.elements[12] * (this.elements[6] * this.elements[3] * this.elements[9]);
   }

   /**
    * Same expression with exceptions rethrown through ExceptionWrapper.wrap; both inverse methods
    * take their reciprocal from this one, so its sign and size decide whether they produce finite
    * values.
    */
   float determinantSized(int guard) {
      try {
         return this.elements[14] * (this.elements[8] * (this.elements[5] * this.elements[3])) + (this.elements[7] * this.elements[2] * this.elements[8] * this.elements[13] + (this.elements[12] * (this.elements[2] * this.elements[5] * this.elements[11]) + (this.elements[4] * this.elements[2] * this.elements[9] * this.elements[15] + (this.elements[12] * (this.elements[10] * (this.elements[1] * this.elements[7])) + (this.elements[14] * (this.elements[9] * (this.elements[7] * this.elements[0])) + (this.elements[0] * this.elements[5] * this.elements[10] * this.elements[15] - this.elements[14] * (this.elements[11] * (this.elements[0] * this.elements[5])) - this.elements[15] * (this.elements[9] * (this.elements[6] * this.elements[0])) + this.elements[6] * this.elements[0] * this.elements[11] * this.elements[13]) - this.elements[13] * (this.elements[10] * (this.elements[0] * this.elements[7])) - this.elements[15] * (this.elements[4] * this.elements[1] * this.elements[10]) + this.elements[4] * this.elements[1] * this.elements[11] * this.elements[14] + this.elements[15] * (this.elements[8] * (this.elements[6] * this.elements[1])) - this.elements[12] * (this.elements[11] * (this.elements[1] * this.elements[6])) - this.elements[1] * this.elements[7] * this.elements[8] * this.elements[14])) - this.elements[13] * (this.elements[11] * (this.elements[2] * this.elements[4])) - this.elements[15] * (this.elements[5] * this.elements[2] * this.elements[8]))) - this.elements[12] * (this.elements[2] * this.elements[7] * this.elements[9]) - this.elements[4] * this.elements[3] * this.elements[9] * this.elements[14] + this.elements[4] * this.elements[3] * this.elements[10] * this.elements[13]) - this.elements[10] * (this.elements[3] * this.elements[5]) * this.elements[12] - this.elements[3] * this.elements[6] * this.elements[8] * this.elements[13] + this.elements[12] * (this.elements[6] * this.elements[3] * this.elements[9]);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.al(" + ')');
      }
   }

   /**
    * Same entry comparison as matches and equals: false for null or other types, otherwise true
    * only when all sixteen entries pass !=.
    */
   public boolean sameValues(Object o) {
      if(!(o instanceof Matrix4)) {
         return false;
      } else {
         Matrix4 other = (Matrix4)o;

         for(int i = 0; i < 16; ++i) {
            if(this.elements[i] != other.elements[i]) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Compares all sixteen entries with !=, so a matrix holding NaN is not equal to itself while
    * 0.0 and -0.0 compare equal; a null or non-Matrix4 argument returns false.
    */
   @Override
   public boolean equals(Object o) {
      try {
         if(!(o instanceof Matrix4)) {
            return false;
         } else {
            Matrix4 other = (Matrix4)o;

            for(int i = 0; i < 16; ++i) {
               if(this.elements[i] != other.elements[i]) {
                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.equals(" + ')');
      }
   }

   /**
    * Identity with scale on the three diagonal spatial entries, through setDiagonal; entry 15
    * stays 1, so w is unaffected.
    */
   public void scaleUniform(float scale) {
      this.setDiagonal(scale, scale, scale, (byte)0);
   }

   /**
    * Same as scaleUniform: 0.5 gives diag(0.5, 0.5, 0.5, 1), which maps (2, 4, 6) to (1, 2, 3).
    */
   public void setScaleAll(float scale) {
      this.setDiagonal(scale, scale, scale, (byte)0);
   }

   /**
    * Resets to identity, then sets entries 0, 5 and 10; translation and rotation held before are
    * discarded.
    */
   public void setScaling(float x, float y, float z) {
      this.setIdentity(1698822036);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same steps as setScaling; a zero factor collapses that axis, and the determinant of the
    * result is x*y*z, so any zero factor makes the matrix non-invertible.
    */
   public void makeScale(float x, float y, float z) {
      this.setIdentity(1381659463);
      this.elements[0] = x;
      this.elements[5] = y;
      this.elements[10] = z;
   }

   /**
    * Same push as recycle, under the same lock and bound, without exception wrapping.
    */
   public void returnToPool() {
      synchronized(pool) {
         if(poolSize * -1620544593 < poolCapacity * -1373796869 - 1) {
            pool[-1620544593 * (poolSize -= 952450225) - 1] = this;
         }

      }
   }

   /**
    * Like obtain, with the same multipliers on poolSize. Either way it hands out an identity
    * matrix.
    */
   public static Matrix4 acquire() {
      synchronized(pool) {
         if(0 == poolSize * -1620544593) {
            return new Matrix4();
         } else {
            // The count update comes first, and the following line recomputes the same index, so
            // the returned object is the one just reset.
            pool[-1620544593 * (poolSize -= -952450225)].setIdentity(1867615047);
            return pool[-1620544593 * poolSize];
         }
      }
   }

   /**
    * Adds other into this over elements.length entries without a guard or wrapping; a null other
    * throws NullPointerException.
    */
   public void addMatrix(Matrix4 other) {
      for(int i = 0; i < this.elements.length; ++i) {
         this.elements[i] += other.elements[i];
      }
   }

   /**
    * Same entry-wise sum as addMatrix; adding a matrix to itself doubles every entry, entry 15
    * included, so a placement's bottom-right 1 becomes 2.
    */
   public void accumulate(Matrix4 other) {
      for(int i = 0; i < this.elements.length; ++i) {
         this.elements[i] += other.elements[i];
      }
   }

   /**
    * Same product as multiply, other times this, without the exception wrapping. Example: if this
    * is diag(2, 2, 2, 1) and other translates by (0, 0, 3), (1, 0, 0) maps to (2, 0, 3): scale
    * first, translation second.
    */
   public void mul(Matrix4 other) {
      float m0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + other.elements[8] * this.elements[2] + this.elements[3] * other.elements[12];
      float m1 = this.elements[3] * other.elements[13] + (other.elements[5] * this.elements[1] + other.elements[1] * this.elements[0] + other.elements[9] * this.elements[2]);
      float m2 = other.elements[2] * this.elements[0] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + other.elements[14] * this.elements[3];
      float m3 = other.elements[3] * this.elements[0] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2] + other.elements[15] * this.elements[3];
      float m4 = this.elements[6] * other.elements[8] + (other.elements[0] * this.elements[4] + other.elements[4] * this.elements[5]) + this.elements[7] * other.elements[12];
      float m5 = other.elements[13] * this.elements[7] + (this.elements[6] * other.elements[9] + (other.elements[5] * this.elements[5] + other.elements[1] * this.elements[4]));
      float m6 = this.elements[7] * other.elements[14] + (other.elements[10] * this.elements[6] + (this.elements[5] * other.elements[6] + this.elements[4] * other.elements[2]));
      float m7 = this.elements[7] * other.elements[15] + (this.elements[5] * other.elements[7] + other.elements[3] * this.elements[4] + other.elements[11] * this.elements[6]);
      float m8 = this.elements[10] * other.elements[8] + (other.elements[0] * this.elements[8] + other.elements[4] * this.elements[9]) + other.elements[12] * this.elements[11];
      float m9 = other.elements[9] * this.elements[10] + (this.elements[8] * other.elements[1] + other.elements[5] * this.elements[9]) + this.elements[11] * other.elements[13];
      float m10 = other.elements[10] * this.elements[10] + (other.elements[6] * this.elements[9] + this.elements[8] * other.elements[2]) + other.elements[14] * this.elements[11];
      float m11 = this.elements[11] * other.elements[15] + (other.elements[7] * this.elements[9] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
      float m12 = other.elements[8] * this.elements[14] + (other.elements[0] * this.elements[12] + other.elements[4] * this.elements[13]) + this.elements[15] * other.elements[12];
      float m13 = this.elements[14] * other.elements[9] + (other.elements[1] * this.elements[12] + other.elements[5] * this.elements[13]) + this.elements[15] * other.elements[13];
      float m14 = other.elements[14] * this.elements[15] + (this.elements[14] * other.elements[10] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2]));
      float m15 = other.elements[15] * this.elements[15] + (this.elements[14] * other.elements[11] + (other.elements[7] * this.elements[13] + this.elements[12] * other.elements[3]));
      this.elements[0] = m0;
      this.elements[1] = m1;
      this.elements[2] = m2;
      this.elements[3] = m3;
      this.elements[4] = m4;
      this.elements[5] = m5;
      this.elements[6] = m6;
      this.elements[7] = m7;
      this.elements[8] = m8;
      this.elements[9] = m9;
      this.elements[10] = m10;
      this.elements[11] = m11;
      this.elements[12] = m12;
      this.elements[13] = m13;
      this.elements[14] = m14;
      this.elements[15] = m15;
   }

   /**
    * Same product again; order matters: if this translates by (0, 0, 3) and other is diag(2, 2, 2,
    * 1), then m14 = e14*o10 = 6 and (1, 0, 0) maps to (2, 0, 6).
    */
   public void multiplyBy(Matrix4 other) {
      float m0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + other.elements[8] * this.elements[2] + this.elements[3] * other.elements[12];
      float m1 = this.elements[3] * other.elements[13] + (other.elements[5] * this.elements[1] + other.elements[1] * this.elements[0] + other.elements[9] * this.elements[2]);
      float m2 = other.elements[2] * this.elements[0] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + other.elements[14] * this.elements[3];
      float m3 = other.elements[3] * this.elements[0] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2] + other.elements[15] * this.elements[3];
      float m4 = this.elements[6] * other.elements[8] + (other.elements[0] * this.elements[4] + other.elements[4] * this.elements[5]) + this.elements[7] * other.elements[12];
      float m5 = other.elements[13] * this.elements[7] + (this.elements[6] * other.elements[9] + (other.elements[5] * this.elements[5] + other.elements[1] * this.elements[4]));
      float m6 = this.elements[7] * other.elements[14] + (other.elements[10] * this.elements[6] + (this.elements[5] * other.elements[6] + this.elements[4] * other.elements[2]));
      float m7 = this.elements[7] * other.elements[15] + (this.elements[5] * other.elements[7] + other.elements[3] * this.elements[4] + other.elements[11] * this.elements[6]);
      float m8 = this.elements[10] * other.elements[8] + (other.elements[0] * this.elements[8] + other.elements[4] * this.elements[9]) + other.elements[12] * this.elements[11];
      float m9 = other.elements[9] * this.elements[10] + (this.elements[8] * other.elements[1] + other.elements[5] * this.elements[9]) + this.elements[11] * other.elements[13];
      float m10 = other.elements[10] * this.elements[10] + (other.elements[6] * this.elements[9] + this.elements[8] * other.elements[2]) + other.elements[14] * this.elements[11];
      float m11 = this.elements[11] * other.elements[15] + (other.elements[7] * this.elements[9] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
      float m12 = other.elements[8] * this.elements[14] + (other.elements[0] * this.elements[12] + other.elements[4] * this.elements[13]) + this.elements[15] * other.elements[12];
      float m13 = this.elements[14] * other.elements[9] + (other.elements[1] * this.elements[12] + other.elements[5] * this.elements[13]) + this.elements[15] * other.elements[13];
      float m14 = other.elements[14] * this.elements[15] + (this.elements[14] * other.elements[10] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2]));
      float m15 = other.elements[15] * this.elements[15] + (this.elements[14] * other.elements[11] + (other.elements[7] * this.elements[13] + this.elements[12] * other.elements[3]));
      this.elements[0] = m0;
      this.elements[1] = m1;
      this.elements[2] = m2;
      this.elements[3] = m3;
      this.elements[4] = m4;
      this.elements[5] = m5;
      this.elements[6] = m6;
      this.elements[7] = m7;
      this.elements[8] = m8;
      this.elements[9] = m9;
      this.elements[10] = m10;
      this.elements[11] = m11;
      this.elements[12] = m12;
      this.elements[13] = m13;
      this.elements[14] = m14;
      this.elements[15] = m15;
   }

   /**
    * Same product as mul; locals hold all sixteen results before write-back, so passing this as
    * other squares the matrix.
    */
   public void concat(Matrix4 other) {
      float m0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + other.elements[8] * this.elements[2] + this.elements[3] * other.elements[12];
      float m1 = this.elements[3] * other.elements[13] + (other.elements[5] * this.elements[1] + other.elements[1] * this.elements[0] + other.elements[9] * this.elements[2]);
      float m2 = other.elements[2] * this.elements[0] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + other.elements[14] * this.elements[3];
      float m3 = other.elements[3] * this.elements[0] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2] + other.elements[15] * this.elements[3];
      float m4 = this.elements[6] * other.elements[8] + (other.elements[0] * this.elements[4] + other.elements[4] * this.elements[5]) + this.elements[7] * other.elements[12];
      float m5 = other.elements[13] * this.elements[7] + (this.elements[6] * other.elements[9] + (other.elements[5] * this.elements[5] + other.elements[1] * this.elements[4]));
      float m6 = this.elements[7] * other.elements[14] + (other.elements[10] * this.elements[6] + (this.elements[5] * other.elements[6] + this.elements[4] * other.elements[2]));
      float m7 = this.elements[7] * other.elements[15] + (this.elements[5] * other.elements[7] + other.elements[3] * this.elements[4] + other.elements[11] * this.elements[6]);
      float m8 = this.elements[10] * other.elements[8] + (other.elements[0] * this.elements[8] + other.elements[4] * this.elements[9]) + other.elements[12] * this.elements[11];
      float m9 = other.elements[9] * this.elements[10] + (this.elements[8] * other.elements[1] + other.elements[5] * this.elements[9]) + this.elements[11] * other.elements[13];
      float m10 = other.elements[10] * this.elements[10] + (other.elements[6] * this.elements[9] + this.elements[8] * other.elements[2]) + other.elements[14] * this.elements[11];
      float m11 = this.elements[11] * other.elements[15] + (other.elements[7] * this.elements[9] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
      float m12 = other.elements[8] * this.elements[14] + (other.elements[0] * this.elements[12] + other.elements[4] * this.elements[13]) + this.elements[15] * other.elements[12];
      float m13 = this.elements[14] * other.elements[9] + (other.elements[1] * this.elements[12] + other.elements[5] * this.elements[13]) + this.elements[15] * other.elements[13];
      float m14 = other.elements[14] * this.elements[15] + (this.elements[14] * other.elements[10] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2]));
      float m15 = other.elements[15] * this.elements[15] + (this.elements[14] * other.elements[11] + (other.elements[7] * this.elements[13] + this.elements[12] * other.elements[3]));
      this.elements[0] = m0;
      this.elements[1] = m1;
      this.elements[2] = m2;
      this.elements[3] = m3;
      this.elements[4] = m4;
      this.elements[5] = m5;
      this.elements[6] = m6;
      this.elements[7] = m7;
      this.elements[8] = m8;
      this.elements[9] = m9;
      this.elements[10] = m10;
      this.elements[11] = m11;
      this.elements[12] = m12;
      this.elements[13] = m13;
      this.elements[14] = m14;
      this.elements[15] = m15;
   }

   /**
    * Same product again: each new entry n is the dot product of row n mod 4 of other with column n
    * / 4 of this, read from the old values.
    */
   public void combine(Matrix4 other) {
      float m0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + other.elements[8] * this.elements[2] + this.elements[3] * other.elements[12];
      float m1 = this.elements[3] * other.elements[13] + (other.elements[5] * this.elements[1] + other.elements[1] * this.elements[0] + other.elements[9] * this.elements[2]);
      float m2 = other.elements[2] * this.elements[0] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + other.elements[14] * this.elements[3];
      float m3 = other.elements[3] * this.elements[0] + other.elements[7] * this.elements[1] + other.elements[11] * this.elements[2] + other.elements[15] * this.elements[3];
      float m4 = this.elements[6] * other.elements[8] + (other.elements[0] * this.elements[4] + other.elements[4] * this.elements[5]) + this.elements[7] * other.elements[12];
      float m5 = other.elements[13] * this.elements[7] + (this.elements[6] * other.elements[9] + (other.elements[5] * this.elements[5] + other.elements[1] * this.elements[4]));
      float m6 = this.elements[7] * other.elements[14] + (other.elements[10] * this.elements[6] + (this.elements[5] * other.elements[6] + this.elements[4] * other.elements[2]));
      float m7 = this.elements[7] * other.elements[15] + (this.elements[5] * other.elements[7] + other.elements[3] * this.elements[4] + other.elements[11] * this.elements[6]);
      float m8 = this.elements[10] * other.elements[8] + (other.elements[0] * this.elements[8] + other.elements[4] * this.elements[9]) + other.elements[12] * this.elements[11];
      float m9 = other.elements[9] * this.elements[10] + (this.elements[8] * other.elements[1] + other.elements[5] * this.elements[9]) + this.elements[11] * other.elements[13];
      float m10 = other.elements[10] * this.elements[10] + (other.elements[6] * this.elements[9] + this.elements[8] * other.elements[2]) + other.elements[14] * this.elements[11];
      float m11 = this.elements[11] * other.elements[15] + (other.elements[7] * this.elements[9] + other.elements[3] * this.elements[8] + other.elements[11] * this.elements[10]);
      float m12 = other.elements[8] * this.elements[14] + (other.elements[0] * this.elements[12] + other.elements[4] * this.elements[13]) + this.elements[15] * other.elements[12];
      float m13 = this.elements[14] * other.elements[9] + (other.elements[1] * this.elements[12] + other.elements[5] * this.elements[13]) + this.elements[15] * other.elements[13];
      float m14 = other.elements[14] * this.elements[15] + (this.elements[14] * other.elements[10] + (this.elements[13] * other.elements[6] + this.elements[12] * other.elements[2]));
      float m15 = other.elements[15] * this.elements[15] + (this.elements[14] * other.elements[11] + (other.elements[7] * this.elements[13] + this.elements[12] * other.elements[3]));
      this.elements[0] = m0;
      this.elements[1] = m1;
      this.elements[2] = m2;
      this.elements[3] = m3;
      this.elements[4] = m4;
      this.elements[5] = m5;
      this.elements[6] = m6;
      this.elements[7] = m7;
      this.elements[8] = m8;
      this.elements[9] = m9;
      this.elements[10] = m10;
      this.elements[11] = m11;
      this.elements[12] = m12;
      this.elements[13] = m13;
      this.elements[14] = m14;
      this.elements[15] = m15;
   }

   /**
    * Writes only the 3x3 rotation block with the same formulas as setRotation, without wrapping;
    * translation and the bottom row keep their old values.
    */
   public void setRotationQuat(Quaternion rotation) {
      float xx = rotation.x * rotation.x;
      float xy = rotation.x * rotation.y;
      float xz = rotation.z * rotation.x;
      float xw = rotation.w * rotation.x;
      float yy = rotation.y * rotation.y;
      float yz = rotation.y * rotation.z;
      float yw = rotation.y * rotation.w;
      float zz = rotation.z * rotation.z;
      float zw = rotation.w * rotation.z;
      float ww = rotation.w * rotation.w;
      this.elements[0] = xx + yy - ww - zz;
      this.elements[1] = yz + (yz + xw) + xw;
      this.elements[2] = yw + (yw - xz - xz);
      this.elements[4] = yz + (yz - xw - xw);
      this.elements[5] = zz + xx - yy - ww;
      this.elements[6] = xy + (zw + (xy + zw));
      this.elements[8] = yw + (yw + xz) + xz;
      this.elements[9] = zw - xy - xy + zw;
      this.elements[10] = xx + ww - zz - yy;
   }

   /**
    * Same rotation-block writes as setRotationQuat; a non-unit quaternion scales the block by its
    * squared length, so normalize before calling when a pure rotation is wanted.
    */
   public void loadRotation(Quaternion rotation) {
      float xx = rotation.x * rotation.x;
      float xy = rotation.x * rotation.y;
      float xz = rotation.z * rotation.x;
      float xw = rotation.w * rotation.x;
      float yy = rotation.y * rotation.y;
      float yz = rotation.y * rotation.z;
      float yw = rotation.y * rotation.w;
      float zz = rotation.z * rotation.z;
      float zw = rotation.w * rotation.z;
      float ww = rotation.w * rotation.w;
      this.elements[0] = xx + yy - ww - zz;
      this.elements[1] = yz + (yz + xw) + xw;
      this.elements[2] = yw + (yw - xz - xz);
      this.elements[4] = yz + (yz - xw - xw);
      this.elements[5] = zz + xx - yy - ww;
      this.elements[6] = xy + (zw + (xy + zw));
      this.elements[8] = yw + (yw + xz) + xz;
      this.elements[9] = zw - xy - xy + zw;
      this.elements[10] = xx + ww - zz - yy;
   }

   /**
    * Same full placement as setFromPlacement without wrapping: rotation block from
    * placement.rotation, translation from placement.position, bottom row 0, 0, 0, 1.
    */
   public void setPlacement(Transform placement) {
      float xx = placement.rotation.x * placement.rotation.x;
      float xy = placement.rotation.x * placement.rotation.y;
      float xz = placement.rotation.z * placement.rotation.x;
      float xw = placement.rotation.x * placement.rotation.w;
      float yy = placement.rotation.y * placement.rotation.y;
      float yz = placement.rotation.z * placement.rotation.y;
      float yw = placement.rotation.w * placement.rotation.y;
      float zz = placement.rotation.z * placement.rotation.z;
      float zw = placement.rotation.w * placement.rotation.z;
      float ww = placement.rotation.w * placement.rotation.w;
      this.elements[0] = yy + xx - ww - zz;
      this.elements[1] = xw + (yz + (xw + yz));
      this.elements[2] = yw - xz - xz + yw;
      this.elements[4] = yz + (yz - xw - xw);
      this.elements[5] = zz + xx - yy - ww;
      this.elements[6] = xy + zw + zw + xy;
      this.elements[8] = xz + (xz + yw + yw);
      this.elements[9] = zw - xy - xy + zw;
      this.elements[10] = ww + xx - zz - yy;
      this.elements[3] = this.elements[7] = this.elements[11] = 0.0F;
      this.elements[12] = placement.position.x;
      this.elements[13] = placement.position.y;
      this.elements[14] = placement.position.z;
      this.elements[15] = 1.0F;
   }

   /**
    * Same copy as setFromTransform without wrapping: m<row><col> to elements[col*4 + row], bottom
    * row fixed at 0, 0, 0, 1.
    */
   public void setTransform(Transform2 transform) {
      this.elements[0] = transform.m00;
      this.elements[1] = transform.m10;
      this.elements[2] = transform.m20;
      this.elements[3] = 0.0F;
      this.elements[4] = transform.m01;
      this.elements[5] = transform.m11;
      this.elements[6] = transform.m21;
      this.elements[7] = 0.0F;
      this.elements[8] = transform.m02;
      this.elements[9] = transform.m12;
      this.elements[10] = transform.m22;
      this.elements[11] = 0.0F;
      this.elements[12] = transform.m03;
      this.elements[13] = transform.m13;
      this.elements[14] = transform.m23;
      this.elements[15] = 1.0F;
   }

   /**
    * Same copy as setTransform; the Transform2 is only read, so later changes to it do not reach
    * this matrix.
    */
   public void loadTransform(Transform2 transform) {
      this.elements[0] = transform.m00;
      this.elements[1] = transform.m10;
      this.elements[2] = transform.m20;
      this.elements[3] = 0.0F;
      this.elements[4] = transform.m01;
      this.elements[5] = transform.m11;
      this.elements[6] = transform.m21;
      this.elements[7] = 0.0F;
      this.elements[8] = transform.m02;
      this.elements[9] = transform.m12;
      this.elements[10] = transform.m22;
      this.elements[11] = 0.0F;
      this.elements[12] = transform.m03;
      this.elements[13] = transform.m13;
      this.elements[14] = transform.m23;
      this.elements[15] = 1.0F;
   }

   /**
    * Same writes as setScaleDiagonal without wrapping; only the four diagonal entries can be
    * non-zero afterwards.
    */
   public void loadDiagonal(float x, float y, float z, float w) {
      this.elements[0] = x;
      this.elements[1] = 0.0F;
      this.elements[2] = 0.0F;
      this.elements[3] = 0.0F;
      this.elements[4] = 0.0F;
      this.elements[5] = y;
      this.elements[6] = 0.0F;
      this.elements[7] = 0.0F;
      this.elements[8] = 0.0F;
      this.elements[9] = 0.0F;
      this.elements[10] = z;
      this.elements[11] = 0.0F;
      this.elements[12] = 0.0F;
      this.elements[13] = 0.0F;
      this.elements[14] = 0.0F;
      this.elements[15] = w;
   }

   /**
    * Same mapping as transformPoint without the guard or wrapping: slots 0-2 always, slot 3 only
    * when out is longer than three.
    */
   public void transform(float x, float y, float z, float[] out) {
      out[0] = this.elements[12] + (z * this.elements[8] + (x * this.elements[0] + this.elements[4] * y));
      out[1] = this.elements[13] + (this.elements[9] * z + (this.elements[5] * y + x * this.elements[1]));
      out[2] = this.elements[14] + (z * this.elements[10] + (y * this.elements[6] + this.elements[2] * x));
      if(out.length > 3) {
         out[3] = this.elements[15] + (y * this.elements[7] + this.elements[3] * x + this.elements[11] * z);
      }
   }

   /**
    * Computes the same values as transform, adding translation entries 12-14, so a direction
    * passed here is shifted along with any point.
    */
   public void transformVector(float x, float y, float z, float[] out) {
      out[0] = this.elements[12] + (z * this.elements[8] + (x * this.elements[0] + this.elements[4] * y));
      out[1] = this.elements[13] + (this.elements[9] * z + (this.elements[5] * y + x * this.elements[1]));
      out[2] = this.elements[14] + (z * this.elements[10] + (y * this.elements[6] + this.elements[2] * x));
      if(out.length > 3) {
         out[3] = this.elements[15] + (y * this.elements[7] + this.elements[3] * x + this.elements[11] * z);
      }
   }

   /**
    * Same mapping again; out may be any length of three or more, and entries past slot 3 are left
    * untouched.
    */
   public void apply(float x, float y, float z, float[] out) {
      out[0] = this.elements[12] + (z * this.elements[8] + (x * this.elements[0] + this.elements[4] * y));
      out[1] = this.elements[13] + (this.elements[9] * z + (this.elements[5] * y + x * this.elements[1]));
      out[2] = this.elements[14] + (z * this.elements[10] + (y * this.elements[6] + this.elements[2] * x));
      if(out.length > 3) {
         out[3] = this.elements[15] + (y * this.elements[7] + this.elements[3] * x + this.elements[11] * z);
      }
   }

   /**
    * Same mapping again; with a four-slot array, slot 3 is e15 plus the bottom-row terms, which is
    * 1 for any placement matrix.
    */
   public void mapPoint(float x, float y, float z, float[] out) {
      out[0] = this.elements[12] + (z * this.elements[8] + (x * this.elements[0] + this.elements[4] * y));
      out[1] = this.elements[13] + (this.elements[9] * z + (this.elements[5] * y + x * this.elements[1]));
      out[2] = this.elements[14] + (z * this.elements[10] + (y * this.elements[6] + this.elements[2] * x));
      if(out.length > 3) {
         out[3] = this.elements[15] + (y * this.elements[7] + this.elements[3] * x + this.elements[11] * z);
      }
   }

   /**
    * Same x expression as transformX without wrapping: e0*x + e4*y + e8*z + e12.
    */
   public float computeX(float x, float y, float z) {
      return this.elements[4] * y + x * this.elements[0] + this.elements[8] * z + this.elements[12];
   }

   /**
    * Same x value again; example: diag(2, 2, 2, 1) with translation x = 1 maps x = 3 to 7.
    */
   public float mapX(float x, float y, float z) {
      return this.elements[4] * y + x * this.elements[0] + this.elements[8] * z + this.elements[12];
   }

   /**
    * Same x value again; no w division, so for matrices with a non-trivial bottom row the caller
    * must divide by the w row itself.
    */
   public float applyX(float x, float y, float z) {
      return this.elements[4] * y + x * this.elements[0] + this.elements[8] * z + this.elements[12];
   }

   /**
    * Returns the mapped y, e1*x + e5*y + e9*z + e13. Example: identity with translation y = -2
    * maps (0, 5, 0) to 3.
    */
   public float computeY(float x, float y, float z) {
      return this.elements[1] * x + this.elements[5] * y + z * this.elements[9] + this.elements[13];
   }

   /**
    * Same y expression as computeY.
    */
   public float mapY(float x, float y, float z) {
      return this.elements[1] * x + this.elements[5] * y + z * this.elements[9] + this.elements[13];
   }

   /**
    * Same y expression, with any RuntimeException rethrown through ExceptionWrapper.wrap with a
    * fixed label.
    */
   public float transformY(float x, float y, float z, byte guard) {
      try {
         return this.elements[1] * x + this.elements[5] * y + z * this.elements[9] + this.elements[13];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qg.aw(" + ')');
      }
   }

   /**
    * Same z expression as transformZ without wrapping: e2*x + e6*y + e10*z + e14.
    */
   public float computeZ(float x, float y, float z) {
      return this.elements[2] * x + this.elements[6] * y + z * this.elements[10] + this.elements[14];
   }

   /**
    * Same z value; with identity rotation it is z plus the translation entry 14.
    */
   public float mapZ(float x, float y, float z) {
      return this.elements[2] * x + this.elements[6] * y + z * this.elements[10] + this.elements[14];
   }

   /**
    * Same z value again; the three per-coordinate methods agree with slots 0-2 of transformPoint
    * for the same inputs.
    */
   public float applyZ(float x, float y, float z) {
      return this.elements[2] * x + this.elements[6] * y + z * this.elements[10] + this.elements[14];
   }

   /**
    * Same z value as computeZ, mapZ and applyZ; it reads only entries 2, 6, 10 and 14.
    */
   public float transformedZ(float x, float y, float z) {
      return this.elements[2] * x + this.elements[6] * y + z * this.elements[10] + this.elements[14];
   }
}
