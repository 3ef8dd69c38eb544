/*
 * Mutable cursor holding a running length and one of three modes, starting at length 0 in numeric
 * mode. addLength advances the length, setLength replaces it, and the set and is methods switch
 * and test the mode.
 */
package unnamed;

final class SegmentCursor {

  private int length = 0;
  private Mode mode = Mode.NUMERIC;

  int getLength() {
    return length;
  }

  void addLength(int byteSegmentLength) {
    length += byteSegmentLength;
  }

  boolean isAlphaMode() {
    return mode == Mode.ALPHA;
  }

  boolean isIsoIec646Mode() {
    return mode == Mode.ISO_IEC_646;
  }

  void setAlphaMode() {
    mode = Mode.ALPHA;
  }

  void setIsoIec646Mode() {
    mode = Mode.ISO_IEC_646;
  }

  void setNumericMode() {
    mode = Mode.NUMERIC;
  }

  void setLength(int length) {
    this.length = length;
  }

  private enum Mode {
    NUMERIC,
    ALPHA,
    ISO_IEC_646
  }

}
