// Stand-in worklist layout.
package com.calretro.pacs.common.modules.gwt.list.shared.types.domain.elements.worklist;

public class WlLayoutElem {
}
