/*
 * Holds a rotation quaternion plus position and scale vectors, defaulting to a new Quaternion, the
 * origin and (1, 1, 1). The string methods give "[rotation|position|scale]", the equality methods
 * compare rotation with equals and the vectors with Vector3.equalsTagged, and the hash methods
 * combine the three field hashes with 31. toString, equals and hashCode differ from their copies
 * only by rethrowing RuntimeExceptions through ExceptionWrapper.wrap.
 */
package unnamed;

public class Transform {
   public Quaternion rotation;
   public Vector3 position;
   static ItemSprite[] vertexBuffers;
   public Vector3 scale;

   public String toDebugString() {
      // Every field is dereferenced, so a field set to null makes this throw NullPointerException.
      return "[" + this.rotation.toString()
            + "|" + this.position.toString()
            + "|" + this.scale.toString()
            + "]";
   }

   @Override
   public String toString() {
      try {
         return "[" + this.rotation.toString()
               + "|" + this.position.toString()
               + "|" + this.scale.toString()
               + "]";
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qe.toString(" + ')');
      }
   }

   public boolean isEqualToBasic(Object other) {
      if (null == other) {
         return false;
      } else if (this == other) {
         return true;
      } else if (other instanceof Transform) {
         Transform t = (Transform) other;

         // Each salt passed in this class is above equalsTagged's threshold, so the vector checks
         // reduce to exact float comparison of x, y and z.
         return this.rotation.equals(t.rotation) && this.position.equalsTagged(t.position, -112534951)
               && this.scale.equalsTagged(t.scale, 590259202);
      } else {
         return false;
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         if (null == other) {
            return false;
         } else if (this == other) {
            return true;
         } else if (other instanceof Transform) {
            Transform t = (Transform) other;

            return this.rotation.equals(t.rotation) && this.position.equalsTagged(t.position, -581172975)
                  && this.scale.equalsTagged(t.scale, -1365258423);
         } else {
            return false;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qe.equals(" + ')');
      }
   }

   public boolean isEqualToFull(Object other) {
      if (null == other) {
         return false;
      } else if (this == other) {
         return true;
      } else if (other instanceof Transform) {
         Transform transform = (Transform) other;

         return this.rotation.equals(transform.rotation) && this.position.equalsTagged(transform.position, 868103651)
               && this.scale.equalsTagged(transform.scale, 1297085942);
      } else {
         return false;
      }
   }

   public String toCompactString() {
      return "[" + this.rotation.toString()
            + "|" + this.position.toString()
            + "|" + this.scale.toString()
            + "]";
   }

   public int hashFields() {
      int prime = 31;
      int result = 1;

      // Expands to 29791 + 961*r + 31*p + s with int wraparound, where r, p and s are the three
      // field hashes.
      result = prime * result + this.rotation.hashCode();
      result = prime * result + this.position.hashCode();
      return prime * result + this.scale.hashCode();
   }

   public int hashFieldsAlt() {
      int prime = 31;
      int result = 1;

      result = prime * result + this.rotation.hashCode();
      result = prime * result + this.position.hashCode();
      return prime * result + this.scale.hashCode();
   }

   public int hashFieldsCopy() {
      int prime = 31;
      int result = 1;

      result = prime * result + this.rotation.hashCode();
      result = prime * result + this.position.hashCode();
      return prime * result + this.scale.hashCode();
   }

   public String toLogString() {
      return "[" + this.rotation.toString()
            + "|" + this.position.toString()
            + "|" + this.scale.toString()
            + "]";
   }

   @Override
   public int hashCode() {
      try {
         int prime = 31;
         int result = 1;

         result = prime * result + this.rotation.hashCode();
         result = prime * result + this.position.hashCode();
         return prime * result + this.scale.hashCode();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qe.hashCode(" + ')');
      }
   }

   public boolean isEqualToStrict(Object other) {
      if (null == other) {
         return false;
      } else if (this == other) {
         return true;
      } else if (other instanceof Transform) {
         Transform transform = (Transform) other;

         return this.rotation.equals(transform.rotation) && this.position.equalsTagged(transform.position, -1120022038)
               && this.scale.equalsTagged(transform.scale, 1254131497);
      } else {
         return false;
      }
   }

   // Maps the angle of (dx, dy) onto 2048 steps per full turn.
   public static int angleIndex(int dy, int dx, int unused) {
      try {
         // atan2 gives -pi to pi; the product is truncated toward zero and masked with 2047, so
         // negative angles wrap into 0 to 2047. Example: dy=-1, dx=0 gives -pi/2, about -512,
         // which masks to 1536; dy=0, dx=1 gives 0. The first argument is dy.
         return (int) (Math.atan2(dy, dx) * 325.94932345220167) & 2047;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "qe.aq(" + ')');
      }
   }

   public Transform() {
      // Vector3() leaves x, y and z at the float default 0.0, so position starts at the origin.
      this.rotation = new Quaternion();
      this.position = new Vector3();
      this.scale = new Vector3(1.0F, 1.0F, 1.0F);
   }
}
