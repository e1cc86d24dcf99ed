/*
 * Turns printer command entries read through PrintConfigReader into byte arrays. formatTextBytes
 * treats an entry as a quoted text template, fills it with String.format and encodes it.
 * buildHexBytes treats an entry as a hex string whose bracketed placeholders are filled from
 * integer values, then either decodes the hex and appends the encoded text, or, when the filled
 * entry is quoted, formats it as text the way formatTextBytes does. Both default to the gb2312
 * charset and share the backslash-to-CRLF conversion; one reader is created per builder and used
 * for every lookup.
 */
package rego.printlib.command;

import com.printlib.util.HexConverter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import rego.printlib.config.PrintConfigReader;

public final class PrintCommandBuilder {
    /**
     * Source of every command entry, looked up by section and key on each call.
     */
    private PrintConfigReader loader;

    public PrintCommandBuilder() {
        this.loader = new PrintConfigReader();
    }

    /**
     * Returns a new array holding first followed by second, e.g. {1,2} and {3} give {1,2,3};
     * neither input is modified.
     */
    private static byte[] concatBytes(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        int j = 0;
        for (int i = 0; i < first.length; i++)
            result[i] = first[i];
        int i = first.length;
        while (j < second.length) {
            result[i] = second[j];
            i++;
            j++;
        }
        return result;
    }

    /**
     * Returns null when the entry is missing, does not start with a quote, or the charset is
     * unsupported, and an empty array when the template is empty after formatting.
     */
    public final byte[] formatTextBytes(String section, String key, ArrayList args, String charsetName) {
        String charset;
        if (charsetName == null) {
            charset = "gb2312";
        } else {
            charset = charsetName;
        }
        String value = this.loader.readConfigValue(section, key);
        if (value != null && value.startsWith("\"")) {
            // Keep the quoted part and strip the surrounding quotes
            String quoted = value.substring(0, value.lastIndexOf("\"", value.length()) + 1);
            String template = quoted.substring(1, quoted.length() - 1);
            // With null args the template is used unformatted.
            if (args != null) {
                // Sizes 1 to 10 spread the list into separate arguments; larger lists go through
                // toArray, and an empty list formats with no arguments, so the template must then
                // hold no argument specifiers.
                switch (args.size()) {
                    case 2:
                        template = String.format(template, args.get(0), args.get(1));
                        break;
                    case 1:
                        template = String.format(template, args.get(0));
                        break;
                    case 3:
                        template = String.format(template, args.get(0), args.get(1),
                                args.get(2));
                        break;
                    case 4:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3));
                        break;
                    case 5:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3), args.get(4));
                        break;
                    case 6:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3), args.get(4), args.get(5));
                        break;
                    case 7:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3), args.get(4), args.get(5), args.get(6));
                        break;
                    case 8:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3), args.get(4), args.get(5), args.get(6), args.get(7));
                        break;
                    case 9:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3), args.get(4), args.get(5), args.get(6), args.get(7),
                                args.get(8));
                        break;
                    case 10:
                        template = String.format(template, args.get(0), args.get(1), args.get(2),
                                args.get(3), args.get(4), args.get(5), args.get(6), args.get(7),
                                args.get(8), args.get(9));
                        break;
                    default:
                        template = String.format(template, args.toArray());
                        break;
                }
            }
            if (template.isEmpty())
                return new byte[0];
            String text = "";
            int i = 0;
            while (true) {
                // The backslash and the character after it are both consumed, so a template A\nB
                // written as four characters becomes A, CR, LF, B; a lone trailing backslash also
                // becomes CRLF.
                if (template.charAt(i) == '\\') {
                    // A two-character escape sequence becomes a line break
                    text = text + "\r\n";
                    i += 2;
                } else {
                    text = text + template.charAt(i);
                    i++;
                }
                // The loop body runs at least once because an empty template has already returned.
                if (i < template.length())
                    continue;
                try {
                    return text.getBytes(charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    /**
     * Returns null when the entry is missing; values feed the bracket placeholders in order, and
     * text is appended after the hex bytes or passed as the last format argument.
     */
    public final byte[] buildHexBytes(String section, String key, Integer[] values, String text, String charsetName) {
        String charset;
        if (charsetName == null) {
            charset = "gb2312";
        } else {
            charset = charsetName;
        }
        String command = this.loader.readConfigValue(section, key);
        if (command == null)
            return null;
        StringBuffer stringBuffer = new StringBuffer();
        // position walks the raw entry while valueIndex counts the values consumed by
        // placeholders.
        int position = 0;
        int valueIndex = 0;
        while (true) {
            // Reached when the entry ends in a placeholder; any values left over are then not
            // appended, unlike in the branch below.
            if (position >= command.length()) {
                command = stringBuffer.toString();
                break;
            }
            int open = command.indexOf("[", position);
            if (open == -1) {
                // No placeholder left: the rest of the command is kept, and each value no placeholder
                // took is appended as hex
                command = stringBuffer.append(command.substring(position)).toString();
                // e.g. entry 1b40 with values {7, 300} gives 1b40, then 07, then 12c, since %02x
                // sets a minimum of two digits, not a maximum.
                if (values != null) {
                    for (int i = valueIndex; i < values.length; i++) {
                        command = command + String.format("%02x", values[i]);
                    }
                }
                break;
            }
            stringBuffer.append(command.substring(position, open));
            if (open == -1) {
                command = stringBuffer.toString();
                break;
            }
            position = open;

            // Each "[...]" placeholder is replaced by one hex byte built from the values
            while ('[' == command.charAt(position)) {
                int close = command.indexOf("]", position);
                position++;
                String field = command.substring(position, close);
                String[] options = field.split(",");
                // Trace for a field 0(1),4(3) with next values {1, 5}: 1 masked to one bit shifts
                // by 0, 5 masked to three bits shifts by 4, giving 0x51 and output 51.
                if (field.contains("(")) {
                    // Bit fields: first char is the shift, third char the width in bits
                    int bits = 0;
                    for (String option : options) {
                        // Prefixing 0 keeps the parse to that one character; shift and width are
                        // each a single digit read at fixed offsets 0 and 2.
                        int shift = Integer.valueOf("0" + option.charAt(0));
                        int masked;
                        // Widths 1 to 4 map to masks 0x1, 0x3, 0x7 and 0xF; any other width keeps
                        // one bit.
                        switch (Integer.valueOf("0" + option.charAt(2))) {
                            default:
                                masked = values[valueIndex] & 0x1;
                                break;
                            case 3:
                                masked = values[valueIndex] & 0x7;
                                break;
                            case 2:
                                masked = values[valueIndex] & 0x3;
                                break;
                            case 4:
                                masked = values[valueIndex] & 0xF;
                                break;
                            case 1:
                                masked = values[valueIndex] & 0x1;
                                break;
                        }
                        bits |= masked << shift;
                        valueIndex++;
                    }
                    // Steps back once because valueIndex is advanced again after every
                    // placeholder, so a bit field consumes exactly one value per option.
                    valueIndex--;
                    stringBuffer.append(String.format("%02x", bits));
                } else if (options.length > 2) {
                    // List of allowed values; the first one is the fallback
                    String hex = null;
                    // e.g. field 0,1,2,48,49,50 with value 49 outputs 31, while value 7 falls back
                    // to 0 and outputs 00.
                    for (String option : options) {
                        if (Integer.parseInt(option) == values[valueIndex]) {
                            hex = String.format("%02x", Integer.parseInt(option));
                            break;
                        }
                    }
                    if (hex == null)
                        hex = String.format("%02x", Integer.parseInt(options[0]));
                    stringBuffer.append(hex);
                } else {
                    // Range "min,max"; values outside fall back to min
                    int min = Integer.parseInt(options[0]);
                    int max = Integer.parseInt(options[1]);
                    String hex;
                    if (values[valueIndex] < min || values[valueIndex] > max)
                        hex = String.format("%02x", min);
                    else
                        hex = String.format("%02x", values[valueIndex]);
                    stringBuffer.append(hex);
                }
                valueIndex++;
                position = close + 1;
                // Ends the inner loop at the end of the entry so charAt is never read past it.
                if (position >= command.length())
                    break;
            }
        }
        if (command != null) {
            // A quoted entry is treated as a text template after placeholder filling; every value
            // and then text go to String.format, so text is always the last argument.
            if (command.startsWith("\"")) {
                String quoted = command.substring(0, command.lastIndexOf("\"", command.length()) + 1);
                String template = quoted.substring(1, quoted.length() - 1);
                // With null values the template is used unformatted, and text is not inserted.
                if (values != null) {
                    switch (values.length) {
                        case 2:
                            template = String.format(template, values[0], values[1], text);
                            break;
                        case 1:
                            template = String.format(template, values[0], text);
                            break;
                        case 4:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], text);
                            break;
                        case 3:
                            template = String.format(template, values[0], values[1],
                                    values[2], text);
                            break;
                        case 5:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], values[4], text);
                            break;
                        case 6:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], values[4], values[5], text);
                            break;
                        case 7:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], values[4], values[5],
                                    values[6], text);
                            break;
                        case 8:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], values[4],
                                    values[5], values[6], values[7], text);
                            break;
                        case 9:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], values[4], values[5],
                                    values[6], values[7], values[8], text);
                            break;
                        case 10:
                            template = String.format(template, values[0], values[1],
                                    values[2], values[3], values[4], values[5],
                                    values[6], values[7], values[8], values[9], text);
                            break;
                        default:
                            // More than ten values, or none, are copied into an Object array one
                            // slot longer with text in the final slot; an empty array leaves text
                            // as the only argument.
                            Object[] formatArgs = Arrays.copyOf(values, values.length + 1, Object[].class);
                            formatArgs[values.length] = text;
                            template = String.format(template, formatArgs);
                            break;
                    }
                }
                if (template.isEmpty())
                    return new byte[0];
                String result = "";
                int i = 0;

                while (true) {
                    if (template.charAt(i) == '\\') {
                        // A two-character escape sequence becomes a line break
                        result = result + "\r\n";
                        i += 2;
                    } else {
                        result = result + template.charAt(i);
                        i++;
                    }
                    if (i < template.length())
                        continue;
                    try {
                        return result.getBytes(charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                return null;
            }
            // Unquoted entries are hex; the text, encoded in the charset, follows the decoded
            // command bytes.
            byte[] bytes = HexConverter.hexToBytes(command);
            // If encoding fails the exception is logged and only the command bytes are returned.
            if (text != null)
                try {
                    return concatBytes(bytes, text.getBytes(charset));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            return bytes;
        }
        return null;
    }
}
