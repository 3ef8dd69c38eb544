/*
 * Splits a flat codeword stream into per-block byte arrays. interleave first sizes each block from
 * the version's error-correction block groups. It then deals data codewords round-robin across the
 * blocks and places the one extra data codeword at the last data index. Next it deals the
 * error-correction codewords round-robin, and finally checks that the whole input was used. Each
 * DataBlock keeps its data-codeword count alongside its full data-plus-EC array.
 */
package unnamed;

final class DataBlock {

  private final int numDataCodewords;
  private final byte[] data;

  private DataBlock(int numDataCodewords, byte[] data) {
    this.numDataCodewords = numDataCodewords;
    this.data = data;
  }

  static DataBlock[] interleave(byte[] data, VersionInfo version) {

    VersionInfo.EcBlocks ecBlocks = version.getEcBlocks();

    int totalBlocks = 0;
    VersionInfo.EcBlock[] ecBlockArray = ecBlocks.getBlocks();
    for (VersionInfo.EcBlock ecBlock : ecBlockArray) {
      totalBlocks += ecBlock.getCount();
    }

    DataBlock[] result = new DataBlock[totalBlocks];
    int numResultBlocks = 0;
    for (VersionInfo.EcBlock ecBlock : ecBlockArray) {
      for (int i = 0; i < ecBlock.getCount(); i++) {
        int numDataCodewords = ecBlock.getDataCodewords();
        int numBlockCodewords = ecBlocks.getEcCodewordsPerBlock() + numDataCodewords;
        result[numResultBlocks++] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
      }
    }

    // Lengths are taken from the first block. For example, with 12 data and 5 EC codewords per
    // block, the total is 17, the longer data count is 12 and the shorter is 11. The first loop
    // then fills indices 0 to 10 of every block, and the next loop fills index 11.
    int longerBlocksTotalCodewords = result[0].data.length;
    int longerBlocksNumDataCodewords = longerBlocksTotalCodewords - ecBlocks.getEcCodewordsPerBlock();
    int shorterBlocksNumDataCodewords = longerBlocksNumDataCodewords - 1;

    int rawCodewordOffset = 0;
    for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        result[j].data[i] = data[rawCodewordOffset++];
      }
    }

    // At dimension 144 only the first 8 blocks get the extra data codeword. Error-correction bytes
    // then start at block 8, and blocks past 7 are written one index lower.
    boolean specialVersion = version.getDimension() == 144;
    int numLongerBlocks = specialVersion ? 8 : numResultBlocks;
    for (int j = 0; j < numLongerBlocks; j++) {
      result[j].data[longerBlocksNumDataCodewords - 1] = data[rawCodewordOffset++];
    }

    int max = result[0].data.length;
    for (int i = longerBlocksNumDataCodewords; i < max; i++) {
      for (int j = 0; j < numResultBlocks; j++) {
        int jOffset = j;
				if (specialVersion) {
					// The rotation makes EC bytes begin at block 8. With 10 blocks, j=0 writes
					// block 8, j=1 block 9 and j=2 block 0.
					jOffset = (j + 8) % numResultBlocks;
				}
				int iOffset = (specialVersion && jOffset > 7) ? i - 1 : i;
        result[jOffset].data[iOffset] = data[rawCodewordOffset++];
      }
    }

    // An input longer than the summed block lengths is caught here. A shorter one already fails
    // earlier, when reading past the end of data.
    if (rawCodewordOffset != data.length) {
      throw new IllegalArgumentException();
    }

    return result;
  }

  int getNumDataCodewords() {
    return numDataCodewords;
  }

  byte[] getData() {
    return data;
  }

}
