/*
 * Splits an incoming H.264 byte stream into NAL units and turns them into a track format and
 * samples. consume writes each chunk to the track output, then scans it for start codes. Bytes of
 * each unit go through appendNalData to three NalUnitBuffers and to the nested SampleReader. At
 * each unit boundary, processNalEnd runs for the unit just finished and endNal for the one just
 * begun. processNalEnd builds the output format once a sequence and a picture parameter set are
 * both complete, passes SEI payloads to sampleSink, and asks SampleReader whether a frame has
 * ended. init must run before consume or flush, and setTimestamp supplies the time used for the
 * units that follow.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AvcTrackReader implements StreamReader {
   /**
    * Receives each unescaped SEI payload with the pending timestamp; init also initialises it with
    * the same creator and id generator.
    */
   public final SeiConsumer sampleSink;
   public String trackId;
   /**
    * Null until init runs; checkInitialized guards consume and flush against that.
    */
   public TrackSink trackOutput;
   public SampleReader sampleReader;
   public final boolean hasBFrames;
   /**
    * Scan state passed to every findNalUnit call and cleared only by reset, so it carries across
    * consume calls.
    */
   public final boolean[] nalPrefixState;
   /**
    * Collector buffers for NAL unit types 7 (sequence parameter set), 8 (picture parameter set)
    * and 6 (SEI); endNal starts them and processNalEnd ends them.
    */
   public final NalUnitBuffer spsBuffer;
   public final NalUnitBuffer ppsBuffer;
   public final NalUnitBuffer seiBuffer;
   /**
    * Set once the first SPS/PPS pair has produced the output format; after that, parameter sets
    * are collected only when SampleReader allows random access.
    */
   public boolean formatParsed;
   /**
    * Total bytes given to consume since the last reset; positions inside the current chunk are
    * turned into stream positions by counting back from it.
    */
   public long bytesRead;
   public final ByteReader seiScratch;
   public long pendingTimeUs;
   /**
    * Sticky request raised by setTimestamp, passed to each new unit as randomAccess, and cleared
    * only when outputFrameIfReady returns true.
    */
   public boolean randomAccessPending;
   /**
    * Handed to SampleReader, whose isRandomAccessAllowed returns it; it also controls whether full
    * slice headers are parsed.
    */
   public final boolean useIdr;

   public AvcTrackReader(SeiConsumer sampleSink, boolean hasBFrames, boolean useIdr) {
      this.sampleSink = sampleSink;
      this.hasBFrames = hasBFrames;
      this.useIdr = useIdr;
      this.nalPrefixState = new boolean[3];
      this.spsBuffer = new NalUnitBuffer(7, 128);
      this.ppsBuffer = new NalUnitBuffer(8, 128);
      this.seiBuffer = new NalUnitBuffer(6, 128);
      // -9223372036854775807 is one above Long.MIN_VALUE and serves as the "no timestamp" marker
      // that outputSample checks before writing.
      this.pendingTimeUs = -9223372036854775807L;
      this.seiScratch = new ByteReader();
   }

   /**
    * Guards against use before init has set trackOutput and sampleReader.
    */
   private void checkInitialized() {
      StateChecks.notNull(this.trackOutput);
      Casts.nonNull(this.sampleReader);
   }

   @Override
   public void consume(ByteReader data) {
      this.checkInitialized();
      int offset = data.getPosition();
      int limit = data.limit();
      byte[] bytes = data.getData();
      // bytesRead is advanced by the whole chunk first, so every position below is computed
      // backwards from the end of the chunk.
      this.bytesRead += (long)data.bytesLeft();
      // Offset, limit and the backing array are captured before this call, so the scan below works
      // over the same bytes however writeData moves the reader.
      this.trackOutput.writeData(data, data.bytesLeft());

      while (true) {
         // Returns the offset of the next start code between offset and limit, or limit when there
         // is none.
         int nalOffset = NalUnits.findNalUnit(bytes, offset, limit, this.nalPrefixState);
         // No further start code: the rest of the chunk belongs to the current unit and stays in
         // the collectors until more data arrives.
         if (nalOffset == limit) {
            this.appendNalData(bytes, offset, limit);
            return;
         }

         int nalType = NalUnits.getNalUnitType(bytes, nalOffset);
         // Bytes before the new start code finish the current unit. The value is negative when
         // part of the start code was already appended from the previous chunk.
         int lengthToNal = nalOffset - offset;
         if (lengthToNal > 0) {
            this.appendNalData(bytes, offset, nalOffset);
         }

         int bytesPastNal = limit - nalOffset;
         // Example: after a 200-byte chunk bytesRead is 1000; a start code at chunk offset 150
         // gives bytesPastNal 50 and nalPosition 950.
         long nalPosition = this.bytesRead - (long)bytesPastNal;
         int discardBytes;
         // A negative lengthToNal is the number of already-appended bytes that belong to the start
         // code; processNalEnd passes that count to each buffer's end call.
         if (lengthToNal < 0) {
            discardBytes = -lengthToNal;
         } else {
            discardBytes = 0;
         }

         // The old unit must be finished before endNal opens the new one, because both act on the
         // same buffers and slice headers.
         this.processNalEnd(nalPosition, bytesPastNal, discardBytes, this.pendingTimeUs);
         this.endNal(nalPosition, nalType, this.pendingTimeUs);
         // Scanning resumes just past the three-byte start code, so the new unit's header byte is
         // the first one appended.
         offset = nalOffset + 3;
      }
   }

   @Override
   public void reset() {
      this.bytesRead = 0L;
      this.randomAccessPending = false;
      this.pendingTimeUs = -9223372036854775807L;
      // Clears the scan state and the collectors; sampleReader is still null if init has not run.
      NalUnits.clearPrefixFlags(this.nalPrefixState);
      this.spsBuffer.reset();
      this.ppsBuffer.reset();
      this.seiBuffer.reset();
      SampleReader reader = this.sampleReader;
      if (reader != null) {
         reader.reset();
      }
   }

   @Override
   public void flush(boolean endOfInput) {
      this.checkInitialized();
      // At end of input, the last pending frame is written through startSample, with bytesRead as
      // its end position.
      if (endOfInput) {
         this.sampleReader.startSample(this.bytesRead);
      }
   }

   @Override
   public void setTimestamp(long timeUs, int flags) {
      this.pendingTimeUs = timeUs;
      boolean pending = this.randomAccessPending;
      boolean randomAccess;
      // Flag bit 2 raises the random-access request; OR-ing with the old value keeps an earlier
      // request alive until a frame clears it.
      if ((flags & 2) != 0) {
         randomAccess = true;
      } else {
         randomAccess = false;
      }

      this.randomAccessPending = pending | randomAccess;
   }

   @Override
   public void init(TrackCreator creator, PayloadReaders.IdGenerator idGenerator) {
      // nextId runs before getFormatId and getTrackId are read. The track is created with type
      // value 2, and sampleReader is built around that track.
      idGenerator.nextId();
      this.trackId = idGenerator.getFormatId();
      TrackSink output = creator.createTrack(idGenerator.getTrackId(), 2);
      this.trackOutput = output;
      this.sampleReader = new SampleReader(output, this.hasBFrames, this.useIdr);
      this.sampleSink.init(creator, idGenerator);
   }

   public final void processNalEnd(long position, int offset, int discardBytes, long timeUs) {
      // Parameter sets are tracked until the format exists, and afterwards only when SampleReader
      // allows random access (useIdr).
      if (!this.formatParsed || this.sampleReader.isRandomAccessAllowed()) {
         this.spsBuffer.end(discardBytes);
         this.ppsBuffer.end(discardBytes);
         if (!this.formatParsed) {
            // The format is built only when both buffers hold a completed unit. Whichever finishes
            // first waits, because neither buffer is reset until both are complete.
            if (this.spsBuffer.isCompleted() && this.ppsBuffer.isCompleted()) {
               List initData = new ArrayList();
               NalUnitBuffer buffer = this.spsBuffer;
               // initData holds copies of the SPS bytes, then the PPS bytes, so reusing the
               // buffers later leaves the format's data intact.
               initData.add(Arrays.copyOf(buffer.data, buffer.length));
               buffer = this.ppsBuffer;
               initData.add(Arrays.copyOf(buffer.data, buffer.length));
               buffer = this.spsBuffer;
               // The parsed SPS supplies size, colour, reorder depth and codec string for the
               // format. It is also registered with SampleReader so slice headers can be decoded.
               NalUnits.SpsInfo sps = NalUnits.parseSps(buffer.data, 3, buffer.length);
               buffer = this.ppsBuffer;
               NalUnits.PpsInfo pps = NalUnits.parsePps(buffer.data, 3, buffer.length);
               String codecs = CodecStrings.buildAvc(sps.profileIdc, sps.constraintFlags, sps.levelIdc);
               this.trackOutput.setFormat(new TrackFormat.Builder()
                     .setId(this.trackId)
                     .setMimeType("video/avc")
                     .setCodecs(codecs)
                     .setWidth(sps.width)
                     .setHeight(sps.height)
                     .setColorInfo(
                        new VideoColor.Builder()
                           .setColorSpace(sps.colorSpace)
                           .setColorRange(sps.colorRange)
                           .setColorTransfer(sps.colorTransfer)
                           .setLumaBitDepth(sps.lumaBitDepthMinus8 + 8)
                           .setChromaBitDepth(sps.chromaBitDepthMinus8 + 8)
                           .build()
                     )
                     .setPixelRatio(sps.pixelRatio)
                     .setInitData(initData)
                     .setMaxReorderFrames(sps.maxReorderFrames)
                     .build());
               this.formatParsed = true;
               this.sampleReader.addSps(sps);
               this.sampleReader.addPps(pps);
               // Both buffers are reset so later parameter sets take the update branches below
               // instead of rebuilding the format.
               this.spsBuffer.reset();
               this.ppsBuffer.reset();
            }
         } else if (this.spsBuffer.isCompleted()) {
            NalUnitBuffer buffer = this.spsBuffer;
            NalUnits.SpsInfo sps = NalUnits.parseSps(buffer.data, 3, buffer.length);
            this.sampleReader.addSps(sps);
            this.spsBuffer.reset();
         } else if (this.ppsBuffer.isCompleted()) {
            NalUnitBuffer buffer = this.ppsBuffer;
            NalUnits.PpsInfo pps = NalUnits.parsePps(buffer.data, 3, buffer.length);
            this.sampleReader.addPps(pps);
            this.ppsBuffer.reset();
         }
      }

      // end returns true when a completed SEI unit is ready. unescape rewrites the bytes in place
      // and returns the shorter length that seiScratch then reads.
      if (this.seiBuffer.end(discardBytes)) {
         NalUnitBuffer buffer = this.seiBuffer;
         int unescapedLength = NalUnits.unescape(buffer.data, buffer.length);
         this.seiScratch.reset(this.seiBuffer.data, unescapedLength);
         // Skip the NAL header and the SEI payload type/size prefix
         this.seiScratch.setPosition(4);
         this.sampleSink.consume(timeUs, this.seiScratch);
      }

      // When outputFrameIfReady returns true, the pending random-access request counts as served.
      if (this.sampleReader.outputFrameIfReady(position, offset, this.formatParsed)) {
         this.randomAccessPending = false;
      }
   }

   /**
    * Feeds a run of the current unit's bytes to every collector. It uses the same parameter-set
    * gate as processNalEnd and endNal, so start, append and end calls stay paired.
    */
   public final void appendNalData(byte[] data, int offset, int limit) {
      if (!this.formatParsed || this.sampleReader.isRandomAccessAllowed()) {
         this.spsBuffer.append(data, offset, limit);
         this.ppsBuffer.append(data, offset, limit);
      }

      this.seiBuffer.append(data, offset, limit);
      this.sampleReader.parseSliceData(data, offset, limit);
   }

   /**
    * Opens the new unit in each collector and tells SampleReader the unit's type, start position,
    * timestamp and random-access state.
    */
   public final void endNal(long position, int nalType, long timeUs) {
      if (!this.formatParsed || this.sampleReader.isRandomAccessAllowed()) {
         this.spsBuffer.start(nalType);
         this.ppsBuffer.start(nalType);
      }

      this.seiBuffer.start(nalType);
      this.sampleReader.onNalUnit(position, nalType, timeUs, this.randomAccessPending);
   }

   /**
    * Follows NAL units and slice headers to decide where one frame ends and the next begins, and
    * writes each finished frame as a sample.
    */
   public static final class SampleReader {
      public final TrackSink trackOutput;
      public final boolean hasBFrames;
      /**
       * Parameter sets stored by their ids, which parseSliceData looks up through the slice's PPS
       * id.
       */
      public final SparseArray spsMap;
      public final SparseArray ppsMap;
      /**
       * The two headers are swapped at each slice start: previousSlice receives the header being
       * parsed, and currentSlice keeps the one before it.
       */
      public SliceHeader previousSlice;
      public SliceHeader currentSlice;
      /**
       * True from a slice start until its header is parsed or abandoned.
       */
      public boolean parsingSlice;
      /**
       * Set once a frame start has been recorded, so the next boundary writes a sample.
       */
      public boolean outputPending;
      /**
       * prevPtsUs and sampleTimeUs hold stream positions, whose difference is the sample size;
       * prevSampleTimeUs and lastTimeUs hold timestamps.
       */
      public long prevPtsUs;
      public long prevSampleTimeUs;
      public long sampleTimeUs;
      public long lastTimeUs;
      public final boolean useIdr;
      /**
       * Growing copy of the current slice's leading bytes, read by bitReader.
       */
      public byte[] sliceData;
      public final BitReader bitReader;
      /**
       * Type of the most recent NAL unit, set by onNalUnit.
       */
      public int sliceType;
      /**
       * Number of valid bytes in sliceData.
       */
      public int prefixCount;
      /**
       * Key-frame flag of the frame being assembled; it accumulates until a frame boundary clears
       * it.
       */
      public boolean frameFlag;
      /**
       * randomAccess value given with the latest unit; it decides intra when hasBFrames is false.
       */
      public boolean keyFrameFlag;

      public SampleReader(TrackSink trackOutput, boolean hasBFrames, boolean useIdr) {
         this.trackOutput = trackOutput;
         this.hasBFrames = hasBFrames;
         this.useIdr = useIdr;
         this.spsMap = new SparseArray();
         this.ppsMap = new SparseArray();
         this.currentSlice = new SliceHeader();
         this.previousSlice = new SliceHeader();
         this.sliceData = new byte[128];
         this.bitReader = new BitReader(this.sliceData, 0, 0);
         this.reset();
      }

      public void parseSliceData(byte[] data, int offset, int limit) {
         // Runs only between onNalUnit starting a slice and the header being parsed or abandoned.
         if (this.parsingSlice) {
            int readLength = limit - offset;
            byte[] buffer = this.sliceData;
            // The array grows to twice the needed size; for example, 100 held plus 60 new in a
            // 128-byte array gives 320.
            if (buffer.length < this.prefixCount + readLength) {
               this.sliceData = Arrays.copyOf(buffer, (this.prefixCount + readLength) * 2);
            }

            System.arraycopy(data, offset, this.sliceData, this.prefixCount, readLength);
            this.prefixCount += readLength;
            // The header is re-read from the start over all bytes gathered so far. Any read that
            // lacks data returns with parsingSlice still true, so the next chunk retries.
            this.bitReader.reset(this.sliceData, 0, this.prefixCount);
            if (this.bitReader.canRead(8)) {
               // The first byte is the NAL header: forbidden bit, two-bit nal_ref_idc and five-bit
               // type.
               this.bitReader.skipBit();
               int nalRefIdc = this.bitReader.readBits(2);
               this.bitReader.skipBits(5);
               if (this.bitReader.canReadExpGolomb()) {
                  // first_mb_in_slice is read and discarded before slice_type.
                  this.bitReader.readUnsignedExpGolomb();
                  if (this.bitReader.canReadExpGolomb()) {
                     int headerSliceType = this.bitReader.readUnsignedExpGolomb();
                     // Without useIdr only the slice type is needed; setSliceType marks the header
                     // complete without setting hasContent.
                     if (!this.useIdr) {
                        this.parsingSlice = false;
                        this.previousSlice.setSliceType(headerSliceType);
                        return;
                     }

                     if (this.bitReader.canReadExpGolomb()) {
                        int ppsId = this.bitReader.readUnsignedExpGolomb();
                        // A slice that names an unknown PPS stops parsing, and the header stays
                        // cleared.
                        if (this.ppsMap.indexOfKey(ppsId) < 0) {
                           this.parsingSlice = false;
                           return;
                        }

                        NalUnits.PpsInfo pps = (NalUnits.PpsInfo)this.ppsMap.get(ppsId);
                        NalUnits.SpsInfo sps = (NalUnits.SpsInfo)this.spsMap.get(pps.spsId);
                        // colour_plane_id (2 bits) is present only when the SPS codes colour
                        // planes separately.
                        if (sps.separateColourPlanes) {
                           if (!this.bitReader.canRead(2)) {
                              return;
                           }

                           this.bitReader.skipBits(2);
                        }

                        if (this.bitReader.canRead(sps.frameNumBits)) {
                           int frameNum = this.bitReader.readBits(sps.frameNumBits);
                           boolean fieldPic;
                           boolean bottomFieldPresent;
                           boolean bottomField;
                           // field_pic_flag and bottom_field_flag are present only when the SPS
                           // allows field coding.
                           if (!sps.frameMbsOnly) {
                              if (!this.bitReader.canRead(1)) {
                                 return;
                              }

                              fieldPic = this.bitReader.readBit();
                              if (fieldPic) {
                                 if (!this.bitReader.canRead(1)) {
                                    return;
                                 }

                                 bottomField = this.bitReader.readBit();
                                 bottomFieldPresent = true;
                              } else {
                                 bottomFieldPresent = false;
                                 bottomField = false;
                              }
                           } else {
                              fieldPic = false;
                              bottomFieldPresent = false;
                              bottomField = false;
                           }

                           boolean idrPic;
                           // IDR is decided by the NAL type recorded by onNalUnit (5), not by the
                           // header's slice type.
                           if (this.sliceType == 5) {
                              idrPic = true;
                           } else {
                              idrPic = false;
                           }

                           int idrPicId;
                           if (idrPic) {
                              if (!this.bitReader.canReadExpGolomb()) {
                                 return;
                              }

                              idrPicId = this.bitReader.readUnsignedExpGolomb();
                           } else {
                              idrPicId = 0;
                           }

                           int pocType = sps.picOrderCountType;
                           int deltaPocBottom;
                           int pocLsb;
                           int deltaPoc0;
                           int deltaPoc1;
                           // Order-count fields depend on the SPS type. Type 0 carries an LSB and
                           // an optional bottom delta, and type 1 carries up to two deltas unless
                           // they are always zero. Other types carry none.
                           if (pocType == 0) {
                              if (!this.bitReader.canRead(sps.picOrderCntLsbBits)) {
                                 return;
                              }

                              pocLsb = this.bitReader.readBits(sps.picOrderCntLsbBits);
                              if (pps.bottomFieldPicOrderPresent && !fieldPic) {
                                 if (!this.bitReader.canReadExpGolomb()) {
                                    return;
                                 }

                                 deltaPocBottom = this.bitReader.readSignedExpGolomb();
                                 deltaPoc0 = 0;
                              } else {
                                 deltaPocBottom = 0;
                                 deltaPoc0 = 0;
                              }

                              deltaPoc1 = 0;
                           } else if (pocType == 1 && !sps.deltaPicOrderAlwaysZero) {
                              if (!this.bitReader.canReadExpGolomb()) {
                                 return;
                              }

                              deltaPoc0 = this.bitReader.readSignedExpGolomb();
                              if (pps.bottomFieldPicOrderPresent && !fieldPic) {
                                 if (!this.bitReader.canReadExpGolomb()) {
                                    return;
                                 }

                                 deltaPoc1 = this.bitReader.readSignedExpGolomb();
                                 pocLsb = 0;
                                 deltaPocBottom = 0;
                              } else {
                                 pocLsb = 0;
                                 deltaPocBottom = 0;
                                 deltaPoc1 = 0;
                              }
                           } else {
                              pocLsb = 0;
                              deltaPocBottom = 0;
                              deltaPoc0 = 0;
                              deltaPoc1 = 0;
                           }

                           // Arguments map to set by position: bottomFieldPresent lands in the
                           // bottomField field and bottomField in deltaPocBottom, which
                           // differsFrom then compares under those names.
                           this.previousSlice.set(sps, nalRefIdc, headerSliceType, frameNum, ppsId, fieldPic, bottomFieldPresent, bottomField, idrPic, idrPicId, pocLsb, deltaPocBottom, deltaPoc0, deltaPoc1);
                           this.parsingSlice = false;
                           return;
                        }
                     }
                  }
               }
            }
         }
      }

      /**
       * Writes the pending frame ending at position, with offset 0, and clears outputPending.
       */
      public void startSample(long position) {
         this.updateFrameFlags();
         this.sampleTimeUs = position;
         this.outputSample(0);
         this.outputPending = false;
      }

      public boolean outputFrameIfReady(long position, int offset, boolean hasOutputFormat) {
         // processNalEnd runs before onNalUnit, so sliceType is the type of the unit just ended. A
         // boundary is taken for type 9, or with useIdr when isSameFrame (differsFrom's result)
         // reports the new header as a different picture.
         if (this.sliceType == 9 || this.useIdr && SliceHeader.isSameFrame(this.previousSlice, this.currentSlice)) {
            if (hasOutputFormat && this.outputPending) {
               // The offset counts the bytes past the new start code plus the distance from the
               // ended unit's start; for example, offset 50, position 950 and sampleTimeUs 900
               // give 100.
               this.outputSample(offset + (int)(position - this.sampleTimeUs));
            }

            // The ended unit's position and timestamp become the start and time of the next
            // sample, and its key flag starts again at false.
            this.prevPtsUs = this.sampleTimeUs;
            this.prevSampleTimeUs = this.lastTimeUs;
            this.frameFlag = false;
            this.outputPending = true;
         }

         // Runs after any boundary reset, so the ended unit's type counts toward the flag of the
         // frame now open.
         this.updateFrameFlags();
         return this.frameFlag;
      }

      public boolean isRandomAccessAllowed() {
         return this.useIdr;
      }

      public final void outputSample(int offset) {
         long timeUs = this.prevSampleTimeUs;
         // Nothing is written until a timestamp has been recorded for the pending frame.
         if (timeUs == -9223372036854775807L) {
            return;
         }

         boolean keyFrame = this.frameFlag;
         int flags;
         if (keyFrame) {
            // Flag value 1 marks the sample as a key frame.
            flags = 1;
         } else {
            flags = 0;
         }

         // Size is the byte distance from the frame's start position to the latest recorded
         // position.
         int size = (int)(this.sampleTimeUs - this.prevPtsUs);
         this.trackOutput.writeSample(timeUs, flags, size, offset, null);
      }

      public void addPps(NalUnits.PpsInfo pps) {
         this.ppsMap.append(pps.ppsId, pps);
      }

      public void addSps(NalUnits.SpsInfo sps) {
         this.spsMap.append(sps.spsId, sps);
      }

      public void reset() {
         this.parsingSlice = false;
         this.outputPending = false;
         this.previousSlice.clear();
      }

      public final void updateFrameFlags() {
         boolean intra;
         // With hasBFrames the parsed header's slice type decides intra; otherwise the unit's
         // random-access flag does. The flag is set for type 5, or for type 1 when intra, and
         // OR-ing keeps it set until a boundary clears it.
         if (this.hasBFrames) {
            intra = this.previousSlice.isIntraSlice();
         } else {
            intra = this.keyFrameFlag;
         }

         boolean flag = this.frameFlag;
         int type = this.sliceType;
         this.frameFlag = flag | (type == 5 || intra && type == 1);
      }

      public void onNalUnit(long position, int type, long timeUs, boolean randomAccess) {
         this.sliceType = type;
         this.lastTimeUs = timeUs;
         this.sampleTimeUs = position;
         this.keyFrameFlag = randomAccess;
         // Header parsing starts for type 1 with hasBFrames, and for types 5, 1 and 2 with useIdr.
         // The cleared header moves to previousSlice for parseSliceData to fill.
         if (this.hasBFrames && type == 1 || this.useIdr && (type == 5 || type == 1 || type == 2)) {
            SliceHeader swap = this.currentSlice;
            this.currentSlice = this.previousSlice;
            this.previousSlice = swap;
            swap.clear();
            this.prefixCount = 0;
            this.parsingSlice = true;
         }
      }

      public static final class SliceHeader {
         public boolean hasContent;
         public boolean complete;
         public NalUnits.SpsInfo spsInfo;
         public int nalRefIdc;
         public int sliceType;
         public int frameNum;
         public int picParamSetId;
         public boolean fieldPic;
         public boolean bottomField;
         public boolean deltaPocBottom;
         public boolean hasIdr;
         public int idrPicId;
         public int pocLsb;
         public int deltaPocLsb;
         public int pocLsb1;
         public int deltaPoc0;

         public SliceHeader() {
         }

         // True when this slice belongs to a different picture than the other one
         public final boolean differsFrom(SliceHeader other) {
            // An empty header never counts as a new picture, and a filled one always differs from
            // an empty one.
            if (!this.hasContent) {
               return false;
            }

            if (!other.hasContent) {
               return true;
            }

            NalUnits.SpsInfo sps = (NalUnits.SpsInfo)StateChecks.notNull(this.spsInfo);
            NalUnits.SpsInfo otherSps = (NalUnits.SpsInfo)StateChecks.notNull(other.spsInfo);
            // Requires the same frame_num, PPS id and field flag and, when both bottomField values
            // are true, equal deltaPocBottom values.
            if (this.frameNum == other.frameNum && this.picParamSetId == other.picParamSetId && this.fieldPic == other.fieldPic
                  && (!this.bottomField || !other.bottomField || this.deltaPocBottom == other.deltaPocBottom)) {
               int refIdc = this.nalRefIdc;
               int otherRefIdc = other.nalRefIdc;
               // nal_ref_idc must match, or both must be non-zero.
               if (refIdc == otherRefIdc || refIdc != 0 && otherRefIdc != 0) {
                  int pocType = sps.picOrderCountType;
                  // Order-count values are compared only when both SPSs use type 0, or both use
                  // type 1.
                  if ((pocType != 0 || otherSps.picOrderCountType != 0 || this.pocLsb == other.pocLsb && this.deltaPocLsb == other.deltaPocLsb)
                        && (pocType != 1 || otherSps.picOrderCountType != 1 || this.pocLsb1 == other.pocLsb1 && this.deltaPoc0 == other.deltaPoc0)) {
                     boolean idr = this.hasIdr;
                     // Finally both must agree on IDR and, for IDR slices, on idrPicId; only then
                     // are they the same picture.
                     if (idr == other.hasIdr && (!idr || this.idrPicId == other.idrPicId)) {
                        return false;
                     }
                  }
               }
            }

            return true;
         }

         public void clear() {
            // Stored values are kept; only the flags are reset, and differsFrom and isIntraSlice
            // check those first.
            this.complete = false;
            this.hasContent = false;
         }

         public boolean isIntraSlice() {
            if (this.complete) {
               int type = this.sliceType;
               if (type == 7 || type == 2) {
                  return true;
               }
            }

            return false;
         }

         public void set(
            NalUnits.SpsInfo spsInfo,
            int nalRefIdc,
            int sliceType,
            int frameNum,
            int picParamSetId,
            boolean fieldPic,
            boolean bottomField,
            boolean deltaPocBottom,
            boolean hasIdr,
            int idrPicId,
            int pocLsb,
            int deltaPocLsb,
            int pocLsb1,
            int deltaPoc0
         ) {
            this.spsInfo = spsInfo;
            this.nalRefIdc = nalRefIdc;
            this.sliceType = sliceType;
            this.frameNum = frameNum;
            this.picParamSetId = picParamSetId;
            this.fieldPic = fieldPic;
            this.bottomField = bottomField;
            this.deltaPocBottom = deltaPocBottom;
            this.hasIdr = hasIdr;
            this.idrPicId = idrPicId;
            this.pocLsb = pocLsb;
            this.deltaPocLsb = deltaPocLsb;
            this.pocLsb1 = pocLsb1;
            this.deltaPoc0 = deltaPoc0;
            this.hasContent = true;
            this.complete = true;
         }

         public void setSliceType(int sliceType) {
            this.sliceType = sliceType;
            this.complete = true;
         }

         /**
          * Returns differsFrom's result unchanged.
          */
         public static boolean isSameFrame(SliceHeader h1, SliceHeader h2) {
            return h1.differsFrom(h2);
         }
      }
   }
}
