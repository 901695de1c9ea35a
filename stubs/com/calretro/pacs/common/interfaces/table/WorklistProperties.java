// Stand-in worklist properties.
package com.calretro.pacs.common.interfaces.table;

public class WorklistProperties {
}
