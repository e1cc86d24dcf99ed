/*
 * Runs one printer connection. open parses the address to pick an Ethernet, USB, serial or
 * Bluetooth transport that PrinterSettings permits, then runs the verification exchange for the
 * configured verify version. startLabel, addLabelStartPage, sendPrintCommand and
 * sendTemplateCommand queue command bytes from PrintCommandBuilder into outputBuffer, and only
 * startLabel creates that buffer, so it must run first. finishPrint appends label data and the end
 * command, then gives the queue to a PrintJob chosen by PrintMode. The status, ID handshake and
 * raw read/write methods talk to the connection directly.
 */
package rego.printlib.printdeviceorganizer.session;

import android.util.Log;

import com.util.hex.HexUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import rego.printlib.export.PrintMode;
import rego.printlib.export.regoPrinter;
import rego.printlib.printdeviceorganizer.interacion.BluetoothConnection;
import rego.printlib.printdeviceorganizer.interacion.Connection;
import rego.printlib.printdeviceorganizer.interacion.EthernetConnection;
import rego.printlib.printdeviceorganizer.interacion.SerialPort;
import rego.printlib.printdeviceorganizer.interacion.UsbConnection;
import rego.printlib.command.PrintCommandBuilder;
import rego.printlib.protocol.label.LabelRenderer;
import rego.printlib.protocol.packet.DtV1PrintJob;
import rego.printlib.protocol.packet.DtV2PrintJob;
import rego.printlib.protocol.packet.PlainPrintJob;
import rego.printlib.protocol.packet.PrintJob;

public final class PrinterSession {
	String address;
	private PrinterSettings settings;
	private Connection connection;
	private PrintCommandBuilder commandBuilder;
	/**
	 * 2 after a matching handshake reply, 1 on timeout, 0 when the ID write fails, and 4 when a
	 * wait is interrupted.
	 */
	private int idStatus = 2;
	/**
	 * An ordered queue of command byte arrays. Nothing is sent until finishPrint hands it to a
	 * PrintJob.
	 */
	private ArrayList outputBuffer;
	/**
	 * Set by startLabel when the height is nonzero; it makes finishPrint append the "labelend"
	 * command.
	 */
	private boolean labelMode = false;
	public LabelRenderer labelBuilder;
	/**
	 * When true, the next finishPrint uses buildFirstPage and then clears this flag.
	 */
	public boolean firstPage = false;
	private PrintJob printJob = null;
	/**
	 * Holds the four IDs from the last handshake that sent a command; a resend call matches
	 * against these.
	 */
	private Integer[] idBytes;
	/**
	 * Set together with lastToken, and only when the address passed to open contains ';'.
	 */
	private String[] addressParts;
	private String lastToken = null;

	public PrinterSession(String address) {
		this.address = address;
		connection = null;
		commandBuilder = new PrintCommandBuilder();
		settings = new PrinterSettings(this);
		outputBuffer = null;
	}

	// Also succeeds when the printer sends no 48-byte reply or the exchange fails
	private boolean verifyV3Reply(String pass) {
		byte[] dataRecv = new byte[48];
		byte[] resp = new byte[9];

		boolean success = false;
		new DeviceCrypto();
		byte[] request = new byte[]{0x1b, 0x76};

		// lastToken and addressParts are assigned together, so a null token short-circuits before
		// addressParts is read. A token ending with the bare address leaves the result false.
		if (pass != null && !pass.endsWith(addressParts[0])) {
			byte[] passBytes = HexUtil.hexToBytes(pass);

			try {
				connection.write(request, 0, request.length);
				Thread.sleep(100L);
				if (connection.read(dataRecv, 48) == 48) {
					DeviceCrypto.derive(passBytes, resp);

					// reply bytes 38..46 must match the derived bytes 0..8
					for (int i = 47; i > 38; --i) {
						if (dataRecv[i - 1] != resp[i - 39]) {
							return success;
						}
					}
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			} catch (IndexOutOfBoundsException ex) {
				ex.printStackTrace();
			}
			// Reached after the compare loop finishes, after a short read, or after a caught
			// exception.
			success = true;
		}

		return success;
	}

	private boolean verifyV4Reply(String password) {
		boolean verified = false;
		int idx;

		new DeviceCrypto();

		byte[] magicRequest = new byte[] { 0x1b, 0x40, 0x1d, (byte) 0x80, 0x01 };
		byte[] recvBuf = new byte[0x11];
		byte[] expected = new byte[12];

		if (password == null || password.equals("")) {
			return false;
		}
		byte[] passBytes = HexUtil.hexToBytes(password);

		try {
			connection.write(magicRequest, 0, magicRequest.length);
			Thread.sleep(100L);

			int bytesRead = connection.read(recvBuf, recvBuf.length);

			// The reply must be exactly 17 bytes; only its first 12 are compared with the derived
			// bytes.
			if (bytesRead != 17) {
				return verified;
			} else {
				DeviceCrypto.derive(passBytes, expected);
				idx = 0;
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return verified;
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			return verified;
		}

		while (idx < 12) {
			if (recvBuf[idx] != expected[idx]) {
				return verified;
			}
			++idx;
		}

		verified = true;
		return verified;
	}

	private boolean verifyV2Reply() {
		boolean verified = false;
		int i;

		DeviceCrypto crypto = new DeviceCrypto();

		byte[] request = new byte[13];
		request[0] = 0x1f;
		request[1] = 0x0c;
		request[2] = 0x1d;
		request[3] = 0x2f;
		request[4] = 0x3e;

		// Build 8-byte challenge from system time, then encrypt it twice
		long timeMillis = System.currentTimeMillis();
		// Takes the low 32 bits of the clock, high byte first, and repeats them to fill the 8-byte
		// seed.
		byte b0 = (byte)((timeMillis >> 24) & 0xFF);
		byte b1 = (byte)((timeMillis >> 16) & 0xFF);
		byte b2 = (byte)((timeMillis >> 8) & 0xFF);
		byte b3 = (byte)(timeMillis & 0xFF);
		byte[] seed = new byte[]{b0, b1, b2, b3, b0, b1, b2, b3};
		byte[] encrypted1 = new byte[8];
		crypto.encrypt(seed, encrypted1);
		byte[] encrypted2 = new byte[8];
		crypto.encrypt(encrypted1, encrypted2);

		// Bytes 5..12 of the request carry the twice-encrypted seed after the 5-byte prefix. The
		// plain seed is stored in crypto.challenge for the reply check.
		for (i = 0; i < 8; ++i) {
			request[i + 5] = encrypted2[i];
			crypto.challenge[i] = seed[i];
		}

		byte[] recvBuf = new byte[8];
		byte[] discardBuf = new byte[0x100];
		byte[] decryptedResp = new byte[8];
		byte[] decryptedResp2 = new byte[8];

		try {
			// Drains pending input so the 8-byte read sees only this reply.
			connection.clearReceive(discardBuf);
			connection.write(request, 0, request.length);
			Log.d("REGOLIB", HexUtil.toHex(request, request.length));
			Thread.sleep(100L);

			int bytesRead = connection.read(recvBuf, recvBuf.length);

			if (bytesRead != 8) {
				return verified;
			} else {
				crypto.decrypt(recvBuf, decryptedResp);
				crypto.decrypt(decryptedResp, decryptedResp2);
				i = 0;
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			return verified;
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			return verified;
		}

		// The reply, decrypted twice, must hold the first four seed bytes in reverse at its end
		while (i < 4) {
			// For example, challenge[0] must equal decryptedResp2[7] and challenge[3] must equal
			// decryptedResp2[4].
			if (crypto.challenge[i] != decryptedResp2[7 - i]) {
				return verified;
			}
			++i;
		}

		verified = true;
		return verified;
	}

	/**
	 * Returns the result of close, or 0 when nothing is open. Clearing the field makes later calls
	 * behave as if no device is open.
	 */
	public final int closeDevice() {
		int success = 0;
		if (connection != null) {
			success = connection.close();
			connection = null;
		}
		return success;
	}

	public final int addLabelStartPage(int width, int height, int x, int y) {
		// A zero width or height queues nothing and returns 0; otherwise outputBuffer must already
		// exist.
		if (width == 0 || height == 0) {
			return 0;
		} else {
			// Each value is split into a low and a high byte, so x=300 gives 44 and 1.
			Integer[] params = new Integer[]{
					x % 256,
					x == 0 ? 0 : x / 256,
					y % 256,
					y == 0 ? 0 : y / 256,
					width % 256,
					width / 256,
					height % 256,
					height / 256};
			byte[] cmd = commandBuilder.buildHexBytes(this.address, "labelstartpage", params, null, null);
			if (cmd != null) {
				outputBuffer.add(cmd);
			}
			return 1;
		}
	}

	public final int open(String address) {
		// "address;...;token": the last part is the verification token
		if (address.contains(";")) {
			addressParts = address.split(";");
			address = addressParts[0];
			lastToken = addressParts[addressParts.length - 1];
		}

		int mode = 0;
		// Checks run in order: "/dev" means serial and "usb" means USB. Otherwise exactly three
		// dots and one colon mean Ethernet, and anything else falls through to Bluetooth.
		if (address.contains("/dev") | address.contains("/DEV")) {
			mode = 3;
		} else if (address.contains("usb") | address.contains("USB")) {
			mode = 2;
		} else {
			int dots = 0, colons = 0;
			for (int i = 0; i < address.length(); ++i) {
				if (address.charAt(i) == '.') ++dots;
				if (address.charAt(i) == ':') ++colons;
			}
			if (dots == 3 && colons == 1) mode = 1;
		}

		if (mode != 0) {
			switch (mode) {
				case 1: // ethernet
					if (settings.hasInterface("ethernet")) {
						connection = new EthernetConnection();
					}
					break;
				case 2: // usb
					if (settings.hasInterface("usb")) {
						connection = new UsbConnection();
					}
					break;
				case 3: // serial
					if (settings.hasInterface("serial")) {
						connection = new SerialPort();
					}
					break;
			}
		} else {
			// bluetooth
			if (settings.hasInterface("bluetooth")) {
				connection = new BluetoothConnection();
			}
		}

		int success = 0;
		// If the settings do not list the chosen interface, no connection is made and open returns
		// 0.
		if (connection != null) {
			success = connection.open(address);
		}

		// Only the first listed verify version is used. v2 and v4 are skipped once
		// regoPrinter.verify is true, and only v2 sets it; v3 runs on every open.
		if (success == 1) {
			if (settings.hasVerifyVersion("v2")) {
				if (!regoPrinter.verify) {
					if (!verifyV2Reply()) {
						connection.close();
						success = 0;
					} else {
						regoPrinter.verify = true;
					}
				}
			} else if (settings.hasVerifyVersion("v3")) {
				if (!verifyV3Reply(this.lastToken)) {
					connection.close();
					success = 0;
				}
			} else if (settings.hasVerifyVersion("v4")) {
				if (!regoPrinter.verify) {
					if (!verifyV4Reply(this.lastToken)) {
						connection.close();
						success = 0;
					}
				}
			}
		}

		return success;
	}

	/**
	 * Returns 1 only when the command is non-null and the builder produced bytes. The bytes are
	 * queued, not written.
	 */
	public final int sendPrintCommand(String command, ArrayList args, String charset) {
		if (connection == null) {
			return 0;
		}

		int success = 0;
		if (command != null) {
			byte[] rawCmd = commandBuilder.formatTextBytes(address, command, args, charset);
			if (rawCmd != null) {
				outputBuffer.add(rawCmd);
				success = 1;
			}
		}

		return success;
	}

	public final int sendTemplateCommand(String command, Integer[] params, String text, String charset) {
		if (connection == null) {
			return 0;
		}

		int success = 0;
		if (command != null) {
			byte[] rawCmd = commandBuilder.buildHexBytes(address, command, params, text, charset);
			if (rawCmd != null) {
				outputBuffer.add(rawCmd);
				success = 1;
			}
		}

		return success;
	}

	public final int finishPrint(PrintMode printType) {
		if (outputBuffer != null && connection.isOpen()) {
			if (labelBuilder != null) {
				// The first label version found in the settings wins; with none found the default
				// is 1.
				int protocolVer = 1;
				if (settings.hasLabelVersion("v1")) {
					protocolVer = 1;
				} else if (settings.hasLabelVersion("v2")) {
					protocolVer = 2;
				} else if (settings.hasLabelVersion("v3")) {
					protocolVer = 3;
				} else if (settings.hasLabelVersion("v4")) {
					protocolVer = 4;
				} else if (settings.hasLabelVersion("v5")) {
					protocolVer = 5;
				} else if (settings.hasLabelVersion("v6")) {
					protocolVer = 6;
				} else if (settings.hasLabelVersion("v9")) {
					protocolVer = 9;
				}

				byte[] data = null;
				if (firstPage) {
					data = labelBuilder.buildFirstPage(protocolVer);
					firstPage = false;
				} else if (protocolVer == 5) {
					labelBuilder.sendPage(connection, printType.code());
				} else {
					data = labelBuilder.buildPage(protocolVer);
				}

				if (data != null) {
					outputBuffer.add(data);
				}
			}

			byte[] endCmd = commandBuilder.buildHexBytes(address, "labelend", null, null, null);
			// The end command is always built but queued only in label mode.
			if (labelMode && endCmd != null) {
				outputBuffer.add(endCmd);
			}

			switch (printType) {
				case TM_DT_V2:
					printJob = new DtV2PrintJob(connection, outputBuffer);
					break;
				case TM_DT_V1:
					printJob = new DtV1PrintJob(connection, outputBuffer);
					break;
				default:
					printJob = new PlainPrintJob(connection, outputBuffer);
			}

			// A nonzero result from run(0) becomes 1; isJobDone later reruns the same job.
			return printJob.run(0) != 0 ? 1 : 0;
		}

		return 0;
	}

	public final int startLabel(boolean imageMode, int width, int height, int offsetX, int offsetY) {
		// Each call discards the previous renderer. A height of 0 selects text mode, which leaves
		// labelMode false.
		labelBuilder = null;
		if (outputBuffer == null) {
			outputBuffer = new ArrayList();
		}

		byte[] cmd;
		if (height == 0) {
			labelMode = false;
			cmd = commandBuilder.buildHexBytes(address, "labelstartascii", null, null, null);
			if (cmd != null) {
				outputBuffer.add(cmd);
			}
		} else {
			labelMode = true;
			if (imageMode) {
				cmd = commandBuilder.buildHexBytes(address, "labelstartascii", null, null, null);
				if (cmd != null) {
					outputBuffer.add(cmd);
				}

				float xDpi = 1.0F;
				float yDpi = 1.0F;
				if (settings.scale != null) {
					// The scale is read as "x,y"; for example, "2.0,1.5" gives xDpi 2.0 and yDpi
					// 1.5.
					String[] config = settings.scale.split(",");
					xDpi = Float.parseFloat(config[0]);
					yDpi = Float.parseFloat(config[1]);
				}

				labelBuilder = LabelRenderer.create(width, height, xDpi, yDpi);
			} else {
				Integer[] params = new Integer[]{offsetX % 256, offsetX / 256, offsetY % 256, offsetY / 256,
						width % 256, width / 256, height % 256, height / 256};
				cmd = commandBuilder.buildHexBytes(address, "labelstartpage", params, null, null);
				if (cmd != null) {
					outputBuffer.add(cmd);
				}
			}
		}
		return 1;
	}

	public final int write(byte[] buf, int off, int len) {
		return connection.write(buf, off, len);
	}

	public final int readResponse(byte[] buf, long timeout) {
		if (connection == null) {
			return 0;
		} else {
			int totalRead = 0;
			byte[] part = new byte[buf.length];

			// Polls up to timeout/10 times, so 1000 gives 100 reads and a timeout under 10 reads
			// nothing and returns 0. Each read asks only for the space left and is appended at
			// totalRead.
			for (int i = 0; i < timeout / 10L; ++i) {
				int read = connection.read(part, buf.length - totalRead);
				System.arraycopy(part, 0, buf, totalRead, read);
				totalRead += read;
				if (totalRead == buf.length) {
					break;
				}
			}

			return totalRead;
		}
	}

	public final int isJobDone() {
		return printJob.run(0) != 0 ? 1 : 0;
	}

	public final int queryStatus() {
		if (connection == null) {
			return 1;
		} else {
			byte[] statusRequest = new byte[]{0x1d, 0x1a, 0x1b, 0x1c, 0x1d, 'M', 'O', 'D', 'E', 0x00};
			byte[] enquiryCmd = new byte[]{0x1d, 0x1a, 0x1b, 0x1c, 0x1d, 'M', 'O', 'D', 'E', 0x02};
			byte[] expectedResp = new byte[]{'1', '1', '6', '0', '0', '0', 0x00};
			int iRet = 0;
			byte[] dataRecv = new byte[22];
			byte[] clearRecv = new byte[256];
			// Two setup commands are written first, and their replies are read into clearRecv only
			// to be logged as gb2312 text.
			connection.clearReceive(clearRecv);

			try {
				iRet = connection.write(statusRequest, 0, statusRequest.length);
				connection.read(clearRecv, enquiryCmd.length);
				Log.d("read", new String(clearRecv, "gb2312") + "-----clearRecv1");
				iRet = connection.write(new byte[]{0x1d, (byte)0x84, 0x02}, 0, 3);
				connection.read(clearRecv, 5);
				Log.d("read", new String(clearRecv, "gb2312") + "-----clearRecv2");
				iRet = connection.write(enquiryCmd, 0, enquiryCmd.length);
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}

			// iRet holds the result of the last write, the enquiry command.
			if (iRet > 0) {
				iRet = connection.read(dataRecv, dataRecv.length);
				if (iRet >= expectedResp.length) {
					Log.d("read", iRet + "-----iRet");
					// Compare from end: response bytes at [iRet-1..iRet-7]
					for (int i = expectedResp.length - 1; i >= 0; --i) {
						int respIdx = iRet - expectedResp.length + i;
						byte expected = expectedResp[i];
						byte actual = dataRecv[respIdx];
						if (expected != actual) {
							if (i == 5) {
								return actual;
							}
						}
					}
					return 0;
				}
			}

			return 1;
		}
	}

	public final int handshake(boolean resendCmd, int maxRetries) {
		byte[] dataRecv = new byte[14];
		// Sized for 14 bytes per poll. Polling runs maxRetries/500 times at 50 ms each, so 5000
		// gives 10 polls.
		byte[] sr = new byte[dataRecv.length * Math.max(0, maxRetries / 500)];
		int dataRecvLen = 0;

		if (!resendCmd) {
			Random random = new Random();
			// Each ID falls in 32..127.
			int id0 = random.nextInt(96) + 32;
			int id1 = random.nextInt(96) + 32;
			int id2 = random.nextInt(96) + 32;
			int id3 = random.nextInt(96) + 32;

			if (connection == null) {
				return 1;
			}

			idBytes = new Integer[]{id0, id1, id2, id3};
			byte[] idCmd = commandBuilder.buildHexBytes(address, "id", idBytes, null, null);

			if (idCmd != null) {
				// If the builder yields no "id" command, nothing is written and polling still runs
				// against the new IDs.
				idStatus = connection.write(idCmd, 0, idCmd.length);
				if (idStatus <= 0) {
					idStatus = 0;
					return 0;
				}
			}
		}

		// Both strings hold signed decimal byte values joined together, not hex. IDs 65,66,67,68
		// give "553465666768", which matches reply bytes 55,34,65,66,67,68.
		String expected = "5534" + idBytes[0] + idBytes[1] + idBytes[2] + idBytes[3];
		String responseHex = "";

		for (int retry = 0; retry < maxRetries / 500; ++retry) {
			try {
				Thread.sleep(50L);
			} catch (InterruptedException ex) {
				idStatus = 4;
			}

			int bytesRecv = connection.read(dataRecv, dataRecv.length);
			if (bytesRecv != 0) {
				int i = dataRecvLen;
				for (int j = 0; i < bytesRecv + dataRecvLen; ++i) {
					sr[i] = dataRecv[j];
					responseHex = responseHex + dataRecv[j];
					++j;
				}
			}
			dataRecvLen += bytesRecv;

			// A match counts only after more than 6 bytes have arrived in total.
			if (dataRecvLen > 6 && responseHex.contains(expected)) {
				idStatus = 2;
				return 2;
			}
		}

		idStatus = 1;
		return 1;
	}

	/**
	 * Returns 1 when there is no connection, when either command is missing from the command set,
	 * or when the write or read falls short.
	 */
	public final int checkPrinterReady() {
		if (connection == null) {
			return 1;
		} else {
			byte[] clearRecv = new byte[256];
			connection.clearReceive(clearRecv);
			byte[] cmd = commandBuilder.buildHexBytes(address, "status", null, null, null);
			byte[] templ = commandBuilder.buildHexBytes(address, "statusreply", null, null, null);

			if (cmd != null && templ != null) {
				byte[] dataRecv = new byte[templ.length];

				if (connection.write(cmd, 0, cmd.length) > 0 && connection.read(dataRecv, dataRecv.length) >= dataRecv.length) {
					Log.d("read", dataRecv[0] + "-----dataRecv[0]");

					// Compare each template byte with the reply from its start
					for (int i = 0; i < templ.length; ++i) {
						byte expected = templ[i];
						byte actual = dataRecv[i];
						if (expected != actual) {
							if (actual == 0x72) {
								return 3;
							}
						}
					}
					return 0;
				}
			}

			return 1;
		}
	}
}
