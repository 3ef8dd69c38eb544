/*
 * Decodes one image row as a UPC or EAN barcode by trying several format readers in turn. The
 * constructor picks readers from the POSSIBLE_FORMATS hint and falls back to EAN-13, EAN-8 and
 * UPC-E. decodeRow finds the start guard once, hands it to each reader and returns the first
 * success. When allowed, it rewrites a leading-zero EAN-13 result as UPC-A. reset forwards to
 * every reader.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatUpcEanReader extends OneDReader {

    private final UpcEanReader[] readers;

    public MultiFormatUpcEanReader(Map<DecodeHintType,?> hints) {
        Collection<BarcodeFormat> formats =
                hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection<UpcEanReader> readers = new ArrayList<>();
        if (formats != null) {
            if (formats.contains(BarcodeFormat.EAN_13)) {
                readers.add(new Ean13Reader());
            } else if (formats.contains(BarcodeFormat.UPC_A)) {
                readers.add(new UpcAReader());
            }
            if (formats.contains(BarcodeFormat.EAN_8)) {
                readers.add(new Ean8Reader());
            }
            if (formats.contains(BarcodeFormat.UPC_E)) {
                readers.add(new UpcEReader());
            }
        }
        // Also reached when the hints name none of the four formats, so the array is never empty.
        if (readers.isEmpty()) {
            readers.add(new Ean13Reader());
            // UPC-A is covered by EAN-13
            readers.add(new Ean8Reader());
            readers.add(new UpcEReader());
        }
        this.readers = readers.toArray(new UpcEanReader[readers.size()]);
    }

    @Override
    public void reset() {
        for (UpcEanReader reader : readers) {
            reader.reset();
        }
    }

    @Override
    public DecodeResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws NotFoundException {
        // Compute this location once and reuse it on multiple implementations
        int[] startGuardPattern = UpcEanReader.findStartGuardPattern(row);
        // Readers run in the order they were added; a ReaderException moves on to the next one.
        for (UpcEanReader reader : readers) {
            DecodeResult result;
            try {
                result = reader.decodeRow(rowNumber, row, startGuardPattern, hints);
            } catch (ReaderException re) {
                continue;
            }
            // An EAN-13 result starting with "0" is reported as UPC-A without the
            // leading "0", but only if UPC-A is a requested format.
            boolean ean13AsUpc = result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
                    result.getText().charAt(0) == '0';
            Collection<BarcodeFormat> possibleFormats =
                    hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
            boolean canReturnUpc = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);
            if (ean13AsUpc && canReturnUpc) {
                // Transfer the metdata across
                DecodeResult resultUPCA = new DecodeResult(result.getText().substring(1),
                        result.getRawBytes(),
                        result.getResultPoints(),
                        BarcodeFormat.UPC_A);
                resultUPCA.putAllMetadata(result.getResultMetadata());
                return resultUPCA;
            }
            return result;
        }
        // Thrown only when no reader decodes the row.
        throw NotFoundException.getNotFoundInstance();
    }

}
