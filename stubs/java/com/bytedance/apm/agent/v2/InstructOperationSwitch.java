/*
 * Stand-in for ByteDance APM's agent switch (com.bytedance.apm.agent.v2), which no registry serves.
 */
package com.bytedance.apm.agent.v2;

public class InstructOperationSwitch {
    public static boolean sPageLoadSwitch;
}
