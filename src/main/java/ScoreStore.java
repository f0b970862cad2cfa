/*
 * Keeps the score table and the highest level in two RMS record stores, "blu" and "level", each
 * holding one record with ID 1. Scores live in parallel name and score arrays. saveScores sorts
 * them in place, highest first, and writes int and UTF pairs. loadScores reads the same number of
 * pairs back into the caller's arrays. Every method reuses the same static stream and buffer
 * fields, closes its store in finally, and prints any exception instead of throwing it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {

	static ByteArrayInputStream readBuffer;
	static ByteArrayOutputStream writeBuffer;
	static DataInputStream dataIn;
	static DataOutputStream dataOut;
	static String[] playerNames = { "A", "B", "C", "D", "E", "F" };
	static int[] playerScores = { 0, 0, 0, 0, 0, 0 };
	static RecordStore scoreRecordStore;
	static RecordStore levelRecordStore;
	static byte[] recordBytes;
	static int level = 1;

	/**
	 * An exchange sort, highest first, that swaps names along with scores. Only a strictly higher
	 * later score swaps, so ties stay put. Example: {0,5,3} becomes {5,0,3}, then {5,3,0}.
	 */
	static final void sortScores(String[] names, int[] scores) {
		int temporaryValue = 0;
		String tempString = null;

		for (int x = 0; x < scores.length - 1; x++) {
			for (int y = x + 1; y < scores.length; y++) {
				if (scores[x] < scores[y]) {
					temporaryValue = scores[x];
					scores[x] = scores[y];
					scores[y] = temporaryValue;

					tempString = names[x];
					names[x] = names[y];
					names[y] = tempString;

				}
			}
		}
	}

	static final void saveScores(String[] names, int[] scores) {
		try {
			scoreRecordStore = RecordStore.openRecordStore("blu", true);
			writeBuffer = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(writeBuffer);
			ScoreStore.sortScores(names, scores); // sorts names and scores
													// by descending score
			for (int x = 0; x < names.length; x++) { // creates output byte
														// stream from sorted
														// array
				dataOut.writeInt(scores[x]);
				dataOut.writeUTF(names[x]);
			} // end of for
			recordBytes = writeBuffer.toByteArray();
			// A new store gives its first record ID 1, so after the first save the table is
			// overwritten in place and never added again.
			if (scoreRecordStore.getNumRecords() > 0) {
				scoreRecordStore.setRecord(1, recordBytes, 0, recordBytes.length);
			} else {
				scoreRecordStore.addRecord(recordBytes, 0, recordBytes.length);
			}
			dataOut = null; // free memory
			writeBuffer = null;
		} catch (Exception ex) {
			System.out.println("Exception caught " + ex);
		} finally {
			try {
				scoreRecordStore.closeRecordStore(); // close file
			} catch (Exception e) {
			}
		}
	}// end of save scores

	/**
	 * Leaves the arrays unchanged when the store is empty. If the record holds fewer pairs than
	 * names.length, the read throws and only the earlier entries are replaced.
	 */
	static final void loadScores(String[] names, int[] scores) {
		try {
			scoreRecordStore = RecordStore.openRecordStore("blu", true);
			if (scoreRecordStore.getNumRecords() > 0) {
				recordBytes = scoreRecordStore.getRecord(1);
				readBuffer = new ByteArrayInputStream(recordBytes);
				dataIn = new DataInputStream(readBuffer);
				for (int x = 0; x < names.length; x++) {
					scores[x] = dataIn.readInt();
					names[x] = dataIn.readUTF();
				} // end of for
				dataIn = null; // free up memory
				readBuffer = null;
			} // end of if
		} catch (Exception ex) {
			System.out.println("Exception caught " + ex);
		} finally {
			try {
				scoreRecordStore.closeRecordStore(); // close file
			} catch (Exception e) {
			}
		}
	} // end load scores

	// writes level to record
	static final void saveLevel() {
		try {
			levelRecordStore = RecordStore.openRecordStore("level", true);
			writeBuffer = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(writeBuffer);
			// The level is stored as a single 4-byte int.
			dataOut.writeInt(level);
			recordBytes = writeBuffer.toByteArray();
			if (levelRecordStore.getNumRecords() > 0) {
				levelRecordStore.setRecord(1, recordBytes, 0, recordBytes.length);
			} else {
				levelRecordStore.addRecord(recordBytes, 0, recordBytes.length);
			}
			dataOut = null; // free memory
			writeBuffer = null;
		} catch (Exception ex) {
			System.out.println("Exception caught " + ex);
		} finally {
			try {
				levelRecordStore.closeRecordStore(); // close file
			} catch (Exception e) {
			}
		}
	}// end of save level

	// reads the level saved at the last exit back into level
	static final void loadLevel() {
		try {
			levelRecordStore = RecordStore.openRecordStore("level", true);
			// When the store has no record yet, level keeps its starting value of 1.
			if (levelRecordStore.getNumRecords() > 0) {
				dataIn = new DataInputStream(new ByteArrayInputStream(levelRecordStore.getRecord(1)));
				level = dataIn.readInt();
				dataIn = null; // free up memory
			}
		} catch (Exception ex) {
			System.out.println("Exception caught " + ex);
		} finally {
			try {
				levelRecordStore.closeRecordStore(); // close file
			} catch (Exception e) {
			}
		}
	}// end of load level

}
