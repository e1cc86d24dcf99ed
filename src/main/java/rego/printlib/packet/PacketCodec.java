package rego.printlib.packet;

import android.util.Log;

import com.util.hex.HexUtil;

import java.util.ArrayList;
import java.util.List;

public final class PacketCodec {

	private static final byte[] HEADER = HexUtil.hexToBytes("5AA525255750531A");

	// Layout: [0..7] header, [8] cmd, [9..11] length, [12] 0, [13] length >> 8, [14..15] checksum, [16..] payload
	public static byte[] buildPacket(byte cmd, int length, int longLen, byte[] data) {
		byte[] packet = new byte[length + 16];
		for (int i = 0; i < HEADER.length; i++) {
			packet[i] = HEADER[i];
		}
		packet[8] = cmd;
		packet[9] = (byte) length;
		packet[10] = (byte) (length >> 8);
		packet[11] = (byte) (length >> 16);
		packet[12] = 0;
		packet[13] = (byte) (length >> 8);

		int checksum = 0;
		for (int i = 0; i < 14; i++) {
			checksum += packet[i] & 0xFF;
		}
		for (int i = 0; i < length; i++) {
			checksum += data[i] & 0xFF;
			if (cmd != 0x20) {
				packet[16 + i] = data[i];
			}
			// For cmd 0x20 the payload only counts toward the checksum and is not copied
		}
		packet[14] = (byte) checksum;
		packet[15] = (byte) (checksum >> 8);
		Log.d("REGOLIB", "Send: " + HexUtil.toHex(packet, packet.length));
		return packet;
	}

	// Header-only packet: [8] 0x20, [9..11] length, [12] subtype, [13] length >> 8;
	// the checksum also covers data[start..length)
	public static byte[] buildShortPacket(byte cmd, int length, int subtype, byte[] data, int start) {
		byte[] packet = new byte[16];
		for (int i = 0; i < HEADER.length; i++) {
			packet[i] = HEADER[i];
		}
		packet[8] = 0x20;
		packet[9] = (byte) length;
		packet[10] = (byte) (length >> 8);
		packet[11] = (byte) (length >> 16);
		packet[12] = (byte) subtype;
		packet[13] = (byte) (length >> 8);

		int checksum = 0;
		for (int i = 0; i < 14; i++) {
			checksum += packet[i] & 0xFF;
		}
		for (int i = start; i < length; i++) {
			checksum += data[i] & 0xFF;
		}
		packet[14] = (byte) checksum;
		packet[15] = (byte) (checksum >> 8);
		Log.d("REGOLIB", "Send: " + HexUtil.toHex(packet, packet.length));
		return packet;
	}

	// Reverse of buildPacket: extracts the payload that follows the 16-byte header.
	// Returns null when the header is invalid or fewer than its length of payload bytes were received.
	public static byte[] reassemblePackets(byte[] recvBuf, int recvLen) {
		List<byte[]> packets = new ArrayList<>();
		Log.d("REGOLIB", "Recv: " + HexUtil.toHex(recvBuf, recvLen));
		byte[] payload = null;
		int totalLen = 0;
		try {
			if (recvLen < 16) throw new Exception();
			for (int i = 0; i < 8; i++) {
				if (HEADER[i] != recvBuf[i]) throw new Exception();
			}
			int len = (recvBuf[9] & 0xFF) | ((recvBuf[10] & 0xFF) << 8) | ((recvBuf[11] & 0xFF) << 16);
			if (recvLen < 16 + len) throw new Exception();
			payload = new byte[len];
			int pos = 16; // skip 16-byte header
			for (int i = 0; i < len; i++) {
				payload[i] = recvBuf[pos + i];
				totalLen++;
			}
			packets.add(payload);
		} catch (Throwable e) {
			// an invalid header or a short packet leaves the payload null
		}
		if (packets.size() > 1) {
			byte[] combined = new byte[totalLen];
			int idx = 0;
			for (byte[] pkt : packets) {
				for (int j = 0; j < pkt.length; j++) {
					combined[idx++] = pkt[j];
				}
			}
			return combined;
		}
		return payload;
	}
}
