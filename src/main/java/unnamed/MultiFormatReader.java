package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * By default it attempts to decode all barcode formats that are supported here. Optionally, you
 * can provide a hints object to request different behavior, for example only decoding QR codes.
 *
 */
public final class MultiFormatReader implements BarcodeReader {

  /**
   * Kept because tryReaders passes this same map to every reader.
   */
  private Map<DecodeHintType,?> hints;
  private BarcodeReader[] readers;

  /**
   * Passes null as a hint to the decoders, so the readers are set up again on every call.
   * Use setHints() followed by decodeWithDefaultHints() for repeated decoding.
   *
   * @param image The pixel data to decode
   * @return The contents of the image
   * @throws NotFoundException Any errors which occurred
   */
  @Override
  public DecodeResult decode(BinaryBitmap image) throws NotFoundException {
    setHints(null);
    return tryReaders(image);
  }

  /**
   * Decode an image using the hints provided. Does not honor existing state.
   *
   * @param image The pixel data to decode
   * @param hints The hints to use, clearing the previous state.
   * @return The contents of the image
   * @throws NotFoundException Any errors which occurred
   */
  @Override
  public DecodeResult decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException {
    setHints(hints);
    return tryReaders(image);
  }

  /**
   * Decode an image using the readers already set up, using default hints if none were set.
   *
   * @param image The pixel data to decode
   * @return The contents of the image
   * @throws NotFoundException Any errors which occurred
   */
  public DecodeResult decodeWithDefaultHints(BinaryBitmap image) throws NotFoundException {
    if (readers==null) // set to default hints if not set
      setHints(null);
    return tryReaders(image);
  }

  /**
   * This method adds state to the MultiFormatReader. By setting the hints once, subsequent calls
   * to decodeWithDefaultHints(image) can reuse the same set of readers without reallocating memory.
   *
   * @param hints The set of hints to use for subsequent calls to decodeWithDefaultHints(image)
   */
  public void setHints(Map<DecodeHintType,?> hints) {
    this.hints = hints;

    // TRY_HARDER only needs to be present as a key; its value is not read.
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> formats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<BarcodeReader> readers = new ArrayList<>();
    if (formats != null) {
      // One MultiFormatOneDReader covers every listed 1D format, so it is added at most once.
      boolean addOneDReader =
          formats.contains(BarcodeFormat.UPC_A) ||
          formats.contains(BarcodeFormat.UPC_E) ||
          formats.contains(BarcodeFormat.EAN_13) ||
          formats.contains(BarcodeFormat.EAN_8) ||
          formats.contains(BarcodeFormat.CODABAR) ||
          formats.contains(BarcodeFormat.CODE_39) ||
          formats.contains(BarcodeFormat.CODE_93) ||
          formats.contains(BarcodeFormat.CODE_128) ||
          formats.contains(BarcodeFormat.ITF) ||
          formats.contains(BarcodeFormat.RSS_14) ||
          formats.contains(BarcodeFormat.RSS_EXPANDED);
      // Put 1D readers upfront in "normal" mode
      if (addOneDReader && !tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
      if (formats.contains(BarcodeFormat.QR_CODE)) {
        readers.add(new QRCodeReader());
      }
      if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
        readers.add(new DataMatrixReader());
      }
      if (formats.contains(BarcodeFormat.AZTEC)) {
        readers.add(new AztecReader());
      }
      if (formats.contains(BarcodeFormat.PDF_417)) {
        readers.add(new PDF417Reader());
      }
      if (formats.contains(BarcodeFormat.MAXICODE)) {
        readers.add(new MaxiCodeReader());
      }
      // At end in "try harder" mode
      if (addOneDReader && tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
    }
    // With no hints, or with formats naming none of the readers here, every reader is used. The 1D
    // reader is first normally and last in try-harder mode.
    if (readers.isEmpty()) {
      if (!tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
      
      readers.add(new QRCodeReader());
      readers.add(new DataMatrixReader());
      readers.add(new AztecReader());
      readers.add(new PDF417Reader());
      readers.add(new MaxiCodeReader());

      if (tryHarder) {
        readers.add(new MultiFormatOneDReader(hints));
      }
    }
    // The array order is the order in which tryReaders attempts the readers.
    this.readers = readers.toArray(new BarcodeReader[readers.size()]);
  }

  @Override public void reset() {
    // Before any setHints there are no readers, so this does nothing.
    if (readers != null) {
      for (BarcodeReader reader : readers) {
        reader.reset();
      }
    }
  }

  /**
   * The first reader that decodes wins, and a ReaderException just moves on to the next. With no
   * readers, or if all fail, NotFoundException is thrown.
   */
  private DecodeResult tryReaders(BinaryBitmap image) throws NotFoundException {
    if (readers != null) {
      for (BarcodeReader reader : readers) {
        try {
          return reader.decode(image, hints);
        } catch (ReaderException re) {
          // continue
        }
      }
    }

    throw NotFoundException.getNotFoundInstance();
  }

}
