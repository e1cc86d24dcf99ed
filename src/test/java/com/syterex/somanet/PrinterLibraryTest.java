package com.syterex.somanet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import com.util.hex.HexUtil;

import rego.printlib.export.PrintMode;
import rego.printlib.packet.PacketCodec;
import rego.printlib.printdeviceorganizer.session.PrinterSession;

@RunWith(RobolectricTestRunner.class)
public class PrinterLibraryTest {
    /**
     * ESC @ (the ESC/POS initialize command), then the text, then CR LF.
     */
    private static final byte[] SLIP = "\u001b@Exit slip GH001\r\n".getBytes();

    private interface Exchange<T> {
        T run(PrinterSession session, Socket printer) throws Exception;
    }

    /** Opens a generic ESC/POS model on a TCP listener and runs the exchange with the printer's end. */
    private static <T> T withPrinter(Exchange<T> exchange) throws Exception {
        // Port 0 picks a free port. open can connect before accept is called, because the
        // connection waits in the backlog of one.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            PrinterSession session = new PrinterSession("POS-80");
            // open returns 1 on success.
            assertEquals(1, session.open("127.0.0.1:" + listener.getLocalPort()));
            try (Socket printer = listener.accept()) {
                return exchange.run(session, printer);
            }
        }
    }

    /** Prints a line through the generic model; returns what the printer received. */
    private static byte[] print(PrintMode mode) throws Exception {
        return withPrinter((session, printer) -> {
            session.startLabel(false, 0, 0, 0, 0);
            session.sendPrintCommand("text", new ArrayList<>(Arrays.asList("Exit slip GH001")), null);
            assertEquals(1, session.finishPrint(mode));
            assertEquals(1, session.closeDevice());
            // readAllBytes returns only when closeDevice has closed the connection, so the result
            // is everything the session sent.
            return printer.getInputStream().readAllBytes();
        });
    }

    @Test
    public void printsTextFromCommandTableToTcpListener() throws Exception {
        assertArrayEquals(SLIP, print(PrintMode.TM_NORMAL));
    }

    @Test
    public void labelPageStartsWithItsAreaAndTakesTextIntoTemplate() throws Exception {
        byte[] received = withPrinter((session, printer) -> {
            session.startLabel(false, 384, 300, 10, 20);
            session.sendTemplateCommand("text", new Integer[0], "Exit slip GH001", null);
            assertEquals(1, session.finishPrint(PrintMode.TM_NORMAL));
            session.closeDevice();
            return printer.getInputStream().readAllBytes();
        });
        // ESC L, ESC W x y width height (low byte first), the text, then the label end
        assertEquals("1B4C1B570A00140080012C01" + HexUtil.toHex("Exit slip GH001\r\n".getBytes(), 17) + "0C",
                HexUtil.toHex(received, received.length));
    }

    @Test
    public void packetsFrameThePrintedCommands() throws Exception {
        for (PrintMode mode : new PrintMode[]{PrintMode.TM_DT_V1, PrintMode.TM_DT_V2}) {
            byte[] frame = print(mode);
            // The framed output is 16 bytes longer than the payload, and reassembly strips it back
            // to the same payload in both modes.
            assertEquals(16 + SLIP.length, frame.length);
            assertArrayEquals(SLIP, PacketCodec.reassemblePackets(frame, frame.length));
            // A packet received short of its declared length is no packet
            assertNull(PacketCodec.reassemblePackets(frame, frame.length - 1));
            // Both a declared length one short of the frame and a frame cut short by one byte must
            // yield null.
            assertNull(PacketCodec.reassemblePackets(Arrays.copyOf(frame, frame.length - 1), frame.length - 1));
        }
    }

    @Test
    public void writeSendsTheCallersPartOfTheBuffer() throws Exception {
        byte[] received = withPrinter((session, printer) -> {
            // Offset 4 and length 3 select the bytes 4 to 6 of the buffer, the text 456, and write
            // returns the count sent.
            assertEquals(3, session.write("0123456789".getBytes(), 4, 3));
            session.closeDevice();
            return printer.getInputStream().readAllBytes();
        });
        assertEquals("456", new String(received));
    }

    @Test
    public void replyArrivingInTwoPartsIsReadInOrder() throws Exception {
        // The buffer holds exactly the 11 bytes of both parts together.
        byte[] reply = new byte[11];
        int read = withPrinter((session, printer) -> {
            printer.getOutputStream().write("STATUS-".getBytes());
            Thread rest = new Thread(() -> {
                try {
                    Thread.sleep(500); // after the first read has given up waiting
                    printer.getOutputStream().write("OK!!".getBytes());
                } catch (Exception ignored) {
                }
            });
            rest.start();
            // readResponse must keep reading past the first 7 bytes until the buffer is full,
            // within the 2000 ms timeout.
            return session.readResponse(reply, 2000);
        });
        assertEquals(11, read);
        assertEquals("STATUS-OK!!", new String(reply));
    }

    @Test
    public void modelRequiringVerificationIsRefusedWhenPrinterCannotAnswer() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread printer = new Thread(() -> {
                try (Socket socket = listener.accept()) {
                    // Plays a printer that reads the 13 bytes the model sends on opening, answers
                    // with 8 zero bytes, then waits for one more byte or the close.
                    InputStream in = socket.getInputStream();
                    in.readNBytes(13);
                    socket.getOutputStream().write(new byte[8]);
                    in.read();
                } catch (Exception ignored) {
                }
            });
            printer.start();
            // open must return 0, refusing the model, when the verification is answered this way.
            assertEquals(0, new PrinterSession("RG-E48").open("127.0.0.1:" + listener.getLocalPort()));
            // Joining lets the printer thread finish before the listener is closed.
            printer.join();
        }
    }
}
