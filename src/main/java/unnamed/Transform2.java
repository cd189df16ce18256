/*
 * Holds a 3x4 affine matrix and turns it by rotations about x, y or z. Each turn left-multiplies
 * the whole matrix, translation column included, so a turn also swings a translation set before
 * it. setPacked overwrites only that column, so calling it after the turns places the result
 * without turning it.
 */
package unnamed;

/**
 * An affine transform as the top three rows of a 4x4 matrix: mRC is row R, column C, and column 3
 * is the translation. It starts as the identity; Matrix4.setFromTransform copies it out.
 */
public class Transform2 {
	float m00 = 1.0F;
	float m01;
	float m02;
	float m03;
	float m10;
	float m11 = 1.0F;
	float m12;
	float m13;
	float m20;
	float m21;
	float m22 = 1.0F;
	float m23;

	/** Turns the transform further by angle radians about the x axis. */
	void setAngleX(float angle, int guard) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// Rows 1 and 2 are mixed through temporaries because the new row 2 still needs the old row
		// 1. Example: from the identity, a quarter turn leaves m11 and m22 near 0, m12 = -1 and
		// m21 = 1.
		float r10 = cos * this.m10 - sin * this.m20;
		float r11 = cos * this.m11 - sin * this.m21;
		float r12 = cos * this.m12 - sin * this.m22;
		float r13 = cos * this.m13 - sin * this.m23;
		this.m20 = sin * this.m10 + cos * this.m20;
		this.m21 = sin * this.m11 + cos * this.m21;
		this.m22 = sin * this.m12 + cos * this.m22;
		this.m23 = sin * this.m13 + cos * this.m23;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
	}

	/** Turns the transform further by angle radians about the y axis. */
	void setAngleY(float angle, int guard) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		// The signs of sin are the mirror of the x and z turns, as a right-handed turn about y
		// needs: row 0 gains sin times row 2.
		float r00 = cos * this.m00 + sin * this.m20;
		float r01 = cos * this.m01 + sin * this.m21;
		float r02 = cos * this.m02 + sin * this.m22;
		float r03 = cos * this.m03 + sin * this.m23;
		this.m20 = cos * this.m20 - sin * this.m00;
		this.m21 = cos * this.m21 - sin * this.m01;
		this.m22 = cos * this.m22 - sin * this.m02;
		this.m23 = cos * this.m23 - sin * this.m03;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.m03 = r03;
	}

	/** Turns the transform further by angle radians about the z axis. */
	void setAngleZ(float angle, int guard) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float r00 = cos * this.m00 - sin * this.m10;
		float r01 = cos * this.m01 - sin * this.m11;
		float r02 = cos * this.m02 - sin * this.m12;
		float r03 = cos * this.m03 - sin * this.m13;
		this.m10 = sin * this.m00 + cos * this.m10;
		this.m11 = sin * this.m01 + cos * this.m11;
		this.m12 = sin * this.m02 + cos * this.m12;
		this.m13 = sin * this.m03 + cos * this.m13;
		this.m00 = r00;
		this.m01 = r01;
		this.m02 = r02;
		this.m03 = r03;
	}

	/** Sets the translation column to the three values as read from the stream. */
	void setPacked(int x, int y, int z, byte guard) {
		// A float holds every int up to 2^24 in size exactly; larger values are rounded.
		this.m03 = (float) x;
		this.m13 = (float) y;
		this.m23 = (float) z;
	}
}
