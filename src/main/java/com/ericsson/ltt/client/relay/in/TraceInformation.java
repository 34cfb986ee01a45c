/*
 * Classifies a textual trace message into a concrete TraceInformation subtype by substring
 * matching, then reads optional cell and UE identifiers from the same text as short values.
 * extractInformation picks the subtype first and only then fills cellId and ueIdentity. A null
 * result means no message type matched, and in that case no parameters are read. Subclasses supply
 * the direction, and the frame writers read both identifiers and their presence flags.
 */
package com.ericsson.ltt.client.relay.in;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TraceInformation {
    private static final Logger LOG = LoggerFactory.getLogger(TraceInformation.class);
    private static final String MESSAGE_RRC_BCCH_BCH = "RRCBCCH_BCH_Message";
    private static final String MESSAGE_RRC_BCCH_DL_SCH = "RRCBCCH_DL_SCH_Message";
    private static final String MESSAGE_RRC_MCCH = "RRCMCCH_Message";
    private static final String MESSAGE_RRC_PCCH = "RRCPCCH_Message";
    private static final String MESSAGE_RRC_DL_CCCH = "RRCDL_CCCH_Message";
    private static final String MESSAGE_RRC_DL_DCCH = "RRCDL_DCCH_Message";
    private static final String MESSAGE_RRC_UL_CCCH = "RRCUL_CCCH_Message";
    private static final String MESSAGE_RRC_UL_DCCH = "RRCUL_DCCH_Message";
    private static final String MESSAGE_RRC_HANDOVER_COMMAND = "RRCHandoverCommand";
    private static final String MESSAGE_RRC_SYSTEM_INFORMATION_BLOCK_TYPE1 = "RRCSystemInformationBlockType1_v890_IEs";
    private static final String MESSAGE_RRC_UE_CAPABILITY_INFORMATION = "RRCUECapabilityInformation";
    private static final String MESSAGE_S1_AP_PDU = "S1AP PDU";
    private static final String MESSAGE_PARAMETER_CELL_ID = "CellId";
    private static final String MESSAGE_PARAMETER_UE_IDENTITY = "RacUeRef";
    private static final String MESSAGE_PARAMETER_SEPARATOR = ",";

    /**
     * Null when the CellId parameter is absent or its value is not a parseable short; hasCellId
     * reports this.
     */
    private Short cellId;

    private Short ueIdentity;

    /**
     * binaryDataLength matters only for S1 messages, which are recognised solely when it is
     * positive.
     */
    public static TraceInformation extractInformation(String message, int binaryDataLength) {
        final TraceInformation info = extractType(message, binaryDataLength);
        if (info != null) {
            info.extractCellId(message);
            info.extractUeIdentity(message);
        }
        return info;
    }

    public abstract Direction getDirection();

    public boolean hasCellId() {
        return cellId != null;
    }

    public Short getCellId() {
        return cellId;
    }

    public boolean hasUeIdentity() {
        return ueIdentity != null;
    }

    public Short getUeIdentity() {
        return ueIdentity;
    }

    protected void extractCellId(String message) {
        cellId = getShortParameterFromMessage(message, MESSAGE_PARAMETER_CELL_ID);
    }

    protected void extractUeIdentity(String message) {
        ueIdentity = getShortParameterFromMessage(message, MESSAGE_PARAMETER_UE_IDENTITY);
    }

    /**
     * The checks run in a fixed order and the first contained marker wins, so a message holding
     * two markers maps to the earlier one. An S1AP PDU with no binary data, or text that matches
     * nothing, yields null.
     */
    private static TraceInformation extractType(String message, int binaryDataLength) {
        if (message.contains(MESSAGE_RRC_BCCH_BCH))
            return new RrcBcchBch();
        if (message.contains(MESSAGE_RRC_BCCH_DL_SCH))
            return new RrcBcchDlSch();
        if (message.contains(MESSAGE_RRC_MCCH))
            return new RrcMcch();
        if (message.contains(MESSAGE_RRC_PCCH))
            return new RrcPcch();
        if (message.contains(MESSAGE_RRC_DL_CCCH))
            return new RrcDlCcch();
        if (message.contains(MESSAGE_RRC_DL_DCCH))
            return new RrcDlDcch();
        if (message.contains(MESSAGE_RRC_UL_CCCH))
            return new RrcUlCcch();
        if (message.contains(MESSAGE_RRC_UL_DCCH))
            return new RrcUlDcch();
        if (message.contains(MESSAGE_RRC_HANDOVER_COMMAND))
            return new RrcHandoverCommand();
        if (message.contains(MESSAGE_RRC_SYSTEM_INFORMATION_BLOCK_TYPE1))
            return new RrcSystemInformationBlockType1();
        if (message.contains(MESSAGE_RRC_UE_CAPABILITY_INFORMATION))
            return new RrcUeCapabilityInformation();
        if (message.contains(MESSAGE_S1_AP_PDU) && binaryDataLength > 0)
            return new S1TraceInformation();
        return null;
    }

    /**
     * A missing parameter gives a null string, which Short.parseShort rejects with
     * NumberFormatException. Absence, non-numeric text and values outside -32768..32767 therefore
     * all end as null, logged only at debug level.
     */
    private static Short getShortParameterFromMessage(String message, String parameter) {
        final String value = getParameterFromMessage(message, parameter);
        try {
            return Short.parseShort(value);
        } catch (final NumberFormatException nfe) {
            LOG.debug("Failed to parse parameter value", nfe);
            return null;
        }
    }

    /**
     * Takes the text between the first occurrence of the parameter name and the next comma after
     * it, trimmed. For "CellId 12, RacUeRef 7," and CellId this yields "12". A parameter with no
     * comma after it gives null.
     */
    private static String getParameterFromMessage(String message, String parameter) {
        if (message.contains(parameter)) {
            final int fromIndex = message.indexOf(parameter) + parameter.length();
            final int endIndex = message.indexOf(MESSAGE_PARAMETER_SEPARATOR, fromIndex);
            if (fromIndex != -1 && endIndex != -1) {
                return message.substring(fromIndex, endIndex).trim();
            }
        }
        return null;
    }
}
