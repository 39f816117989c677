/*
 * Decodes a Data Matrix symbol from a binarized image into a ZXing Result. decode either samples a
 * plain, axis-aligned symbol directly through extractPureBits and moduleSize, or runs the library
 * Detector to locate and sample it, then hands the sampled BitMatrix to the single Decoder held by
 * the instance. The decoded text, raw bytes and corner points become the Result, and byte segments
 * and the error-correction level are attached as metadata when the decoder supplies them.
 * extractPureBits relies on moduleSize to learn how many pixels one module spans.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
    /**
     * Shared by every pure-barcode result as its point list; being zero-length it has no elements
     * to change.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    /**
     * One Decoder is created per reader and reused by every decode call.
     */
    public final Decoder decoder;

    public DataMatrixReader() {
        this.decoder = new Decoder();
    }


    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        // With null hints the PURE_BARCODE branch is never taken, so the detector path is used.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the PURE_BARCODE key matters; its mapped value is not read. The
        // pure path skips detection and so has no corner points to report.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = this.decoder.decode(bits);
            points = EMPTY_POINTS;
        } else {
            // Detection throws NotFoundException when no symbol is located, before any decoding is
            // tried.
            DetectorResult detectorResult = (new Detector(image.getBlackMatrix())).detect();
            decoderResult = this.decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }

        // Both paths meet here; decoder failures surface as ChecksumException or FormatException
        // from the decode calls above.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Metadata entries are added only when the decoder produced them, so callers must expect
        // either key to be absent.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it.
     */
    public static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        // A null corner means the image has no set bits at all.
        if (leftTopBlack != null && rightBottomBlack != null) {
            int moduleSize = moduleSize(leftTopBlack, image);
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];
            // Module counts come from the inclusive pixel span divided by the module size: left
            // 10, right 49 and module size 4 give (49 - 10 + 1) / 4 = 10 columns; leftover pixels
            // are dropped by integer division.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth > 0 && matrixHeight > 0) {
                // Shifting by half a module makes each sample land mid-module: with size 4 and
                // left 10 the columns are read at x = 12, 16, ..., 48 rather than on module edges.
                int nudge = moduleSize / 2;
                top += nudge;
                left += nudge;
                BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

                for(int y = 0; y < matrixHeight; ++y) {
                    int iOffset = top + y * moduleSize;

                    for(int x = 0; x < matrixWidth; ++x) {
                        if (image.get(left + x * moduleSize, iOffset)) {
                            bits.set(x, y);
                        }
                    }
                }

                return bits;
            } else {
                // A span narrower than one module yields zero rows or columns and is rejected.
                throw NotFoundException.getNotFoundInstance();
            }
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    // Length of the run of set bits to the right of the top-left black bit.
    public static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];

        int y;
        // Walks right along the top-left bit's row while bits stay set; the loop body is empty
        // because the condition does the work.
        for(y = leftTopBlack[1]; x < width && image.get(x, y); ++x) {
        }

        // A run that reaches the image's right edge has no white end, so no module size can be
        // measured.
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            // y is reused to hold the run length in pixels: a run starting at x = 10 whose first
            // white bit is at x = 14 gives 4.
            y = x - leftTopBlack[0];
            if (y == 0) {
                throw NotFoundException.getNotFoundInstance();
            } else {
                return y;
            }
        }
    }
}
