/*
 * Id source returning one fixed string as primary id and another as secondary id.
 */
package com.ishumei.smantifraud.deviceid.sources;

import unnamed.lsd;

public final class ConstantIdSource extends BaseIdSource {
	@Override
	public final String getPrimaryId() {
		return lsd.huren("JAEKbwIaDx4dAw==");
	}

	@Override
	public final String getSecondaryId() {
		return lsd.huren("IwsRKBIXExc=");
	}
}
