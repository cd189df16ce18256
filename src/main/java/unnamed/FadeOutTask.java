/*
 * Fades one selected component's opacity toward zero a step at a time and reports when the fade
 * has finished. The constructor finds the component by index in SelectionManager.queue or
 * SelectionManager.activeNodes and stores a scaled tick count. isComplete, stepTasks and
 * checkComplete each run the same poll. While the component's request reports ready, a poll marks
 * the component clickable, subtracts one step from its opacity, pushes the truncated opacity
 * through setFrame and returns false. Once opacity is zero, a poll clears clickable and returns
 * true. A missing component or request makes a poll return true at once.
 */
package unnamed;

public class FadeOutTask extends Task {
  /**
   * Set from fadeTicks through a multiplier and read back through other multipliers as the divisor
   * of each opacity step.
   */
  int               tickCounter        = 0;
  public static final int               FADE_STEP          = 10;
  /**
   * Stays null when the index is negative or past the end of the chosen list, which makes every
   * poll finish immediately.
   */
  ComponentData     fadeState          = null;

  @Override
  public boolean isComplete() {
    if (null != this.fadeState && null != this.fadeState.request) {
      this.fadeState.clickable = true;
      try {
        if (this.fadeState.opacity > 0.0F
            && this.fadeState.request.isReady((byte) 100)) {
          // A zero counter product takes the counter product itself as the step instead of
          // dividing. A step of exactly 0.0 is then replaced by the scaled flags value on the next
          // line.
          float _opacity = 0 == 593025421 * this.tickCounter ? 900520389 * this.tickCounter : (float) (562187867 * this.fadeState.flags) / (this.tickCounter * -1964404617);
          this.fadeState.opacity -= _opacity == 0.0F ? 562187867 * this.fadeState.flags : _opacity;
          // Clamps overshoot. With opacity 20.0 and a step of 25.0, the result -5.0 becomes 0 and
          // setFrame receives 0. The next poll then fails the opacity > 0 test, clears clickable
          // and returns true.
          if (this.fadeState.opacity < 0.0F)
            this.fadeState.opacity = 0;
          // The (int) cast truncates, so an opacity of 37.8 is sent as frame 37.
          this.fadeState.request.setFrame((int) this.fadeState.opacity, (byte) 45);
          return false;
        }
      } catch (Exception exception) {
        // A failure in isReady or setFrame ends the task with an error message. clickable stays
        // true because the reset below is skipped.
        this.setError(exception.getMessage(), 1702218926);
        return true;
      }
      this.fadeState.clickable = false;
      return true;
    }
    return true;
  }

  public FadeOutTask(Task parent, int controlIndex, boolean isQueue, int fadeTicks) {
    super(parent);
    this.tickCounter = 0;
    this.name = "FadeOutTask";
    if (controlIndex < 0)
      return;
    // isQueue picks which list is indexed; an index past that list's end leaves fadeState null.
    if (isQueue && controlIndex < SelectionManager.queue.size())
      this.fadeState = (ComponentData) SelectionManager.queue.get(controlIndex);
    else if (!isQueue && controlIndex < SelectionManager.activeNodes.size())
      this.fadeState = (ComponentData) SelectionManager.activeNodes.get(controlIndex);
    this.tickCounter = 1666268429 * fadeTicks;
  }

  @Override
  public boolean stepTasks(short tick) {
    try {
      if (null != this.fadeState) {
        // This check and the one after the request test lie outside the inner try, so their
        // exception reaches the outer catch and is rethrown wrapped. The checks inside the inner
        // try are caught there instead and end the task through setError.
        if (tick >= 255)
          throw new IllegalStateException();
        if (null != this.fadeState.request) {
          this.fadeState.clickable = true;
          try {
            if (this.fadeState.opacity > 0.0F) {
              if (tick >= 255)
                throw new IllegalStateException();
              if (this.fadeState.request.isReady((byte) 100)) {
                if (tick >= 255)
                  throw new IllegalStateException();
                float _opacity;
                if (0 == 900520389 * this.tickCounter) {
                  if (tick >= 255)
                    throw new IllegalStateException();
                  _opacity = 900520389 * this.tickCounter;
                } else
                  _opacity = (float) (562187867 * this.fadeState.flags) / (this.tickCounter * 900520389);
                this.fadeState.opacity -= _opacity == 0.0F ? 562187867 * this.fadeState.flags : _opacity;
                if (this.fadeState.opacity < 0.0F) {
                  if (tick >= 255)
                    throw new IllegalStateException();
                  this.fadeState.opacity = 0;
                }
                this.fadeState.request.setFrame((int) this.fadeState.opacity, (byte) -30);
                return false;
              }
            }
          } catch (Exception exception) {
            this.setError(exception.getMessage(), -1362630312);
            return true;
          }
          this.fadeState.clickable = false;
          return true;
        }
        if (tick >= 255)
          throw new IllegalStateException();
      }
      return true;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rj.aq(").append(')').toString());
    }
  }

  @Override
  public boolean checkComplete() {
    if (null != this.fadeState && null != this.fadeState.request) {
      this.fadeState.clickable = true;
      try {
        if (this.fadeState.opacity > 0.0F
            && this.fadeState.request.isReady((byte) 100)) {
          // Same step rule as isComplete, with its own multipliers.
          float _opacity = 0 == 1695464690 * this.tickCounter ? 1331699595 * this.tickCounter : (float) (1153479079 * this.fadeState.flags) / (this.tickCounter * 1472397317);
          this.fadeState.opacity -= _opacity == 0.0F ? 1559624014 * this.fadeState.flags : _opacity;
          if (this.fadeState.opacity < 0.0F)
            this.fadeState.opacity = 0;
          this.fadeState.request.setFrame((int) this.fadeState.opacity, (byte) -24);
          return false;
        }
      } catch (Exception exception) {
        this.setError(exception.getMessage(), -2001839681);
        return true;
      }
      this.fadeState.clickable = false;
      return true;
    }
    return true;
  }
}
