/*
 * Parses and rebuilds one content entry in two text formats. The short form "type<_>sid<_>value"
 * is used for types 1 to 19 and 30. The tag form uses <t>, <cid>, <sid>, <sn>, <ss> and <contents>
 * sections for the other types. The string constructor picks the format by whether "<t>" occurs,
 * fills the fields, then wraps the payload in a value class chosen by type. toString writes the
 * format back out using the same type ranges, so a parsed item can be serialized again.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;

public class ContentItem implements Serializable, Cloneable, Content {

	private static final long serialVersionUID = 1384742111116L;
	private String sid = "0";
	private String sn = "";
	private String ss = "N";
	/**
	 * Stays 25 when a tag-form <t> is blank, which sends the payload to the raw-string branch.
	 */
	private int type = 25;
	private Object value = null;
	private String cid = "";

	public ContentItem(String content) {
		int index;
		if (content.indexOf("<t>") < 0) {
			// Short form: "type<_>sid<_>value" or "<_>value"
			String headValue;
			index = content.indexOf("<_>");
			// A leading "<_>" means the bare form "<_>value": type 1, with sid left at "0".
			if (index == 0) {
				type = 1;
			} else if (index > 0) {
				// Example "9<_>5<_>hello": type 9, rest "5<_>hello", sid "5", ss "Y", headValue
				// "hello", wrapped as a TextValue.
				type = (new Integer(content.substring(0, index))).intValue();
				content = content
						.substring(index + "<_>".length());
				index = content.indexOf("<_>");
				// An empty sid segment, as in "9<_><_>x", leaves sid at "0", so ss becomes "N".
				if (index > 0) {
					sid = content.substring(0, index);
				}
				if ("0".equals(sid)) {
					ss = "N";
				} else {
					ss = "Y";
				}
			}
			headValue = content.substring(index
					+ "<_>".length());
			if (type == 9) {
				value = new TextValue(headValue);
			} else if (type == 10) {
				value = new FlagValue(headValue);
			} else if (type == 8) {
				value = new NumberValue(headValue);
			} else if ((type > 0 && type < 20)
					|| type == 30) {
				value = headValue;
			}
			return;
		}
		// In the tag form each section is the text between the first opening tag and the first
		// closing tag, and an absent optional tag keeps the field's default.
		String tStr = content.substring(
				content.indexOf("<t>") + "<t>".length(), content.indexOf("</t>"));

		if (content.indexOf("<cid>") >= 0 && content.indexOf("</cid>") >= 0) {
			cid = content.substring(
					content.indexOf("<cid>") + "<cid>".length(),
					content.indexOf("</cid>"));
		}
		if (content.indexOf("<sid>") >= 0 && content.indexOf("</sid>") >= 0) {
			sid = content.substring(
					content.indexOf("<sid>") + "<sid>".length(),
					content.indexOf("</sid>"));
		}
		if (content.indexOf("<sn>") >= 0 && content.indexOf("</sn>") >= 0) {
			sn = content.substring(
					content.indexOf("<sn>") + "<sn>".length(),
					content.indexOf("</sn>"));
		}
		if (content.indexOf("<ss>") >= 0 && content.indexOf("</ss>") >= 0) {
			ss = content.substring(
					content.indexOf("<ss>") + "<ss>".length(),
					content.indexOf("</ss>"));
		}
		if (tStr != null && tStr.trim().length() > 0) {
			type = new Integer(tStr).intValue();
		}
		String cStr = "";
		if (content.indexOf("<contents>") >= 0
				&& content.indexOf("</contents>") >= 0) {
			cStr = content
					.substring(
							content.indexOf("<contents>")
									+ "<contents>".length(),
							content.indexOf("</contents>"));
		}
		if (type == 28) {
			value = new DataValue(cStr);
		} else if (type == 56) {
			value = new DataValue(cStr);
		} else if (type == 66) {
			value = new DataValue(cStr);
		} else if (type == 31) {
			value = new DataValue(cStr);
		} else if (type == 33) {
			value = new DataValue(cStr);
		} else if (type == 34) {
			value = new DataValue(cStr);
		} else if (type == 40) {
			value = new ListValue(cStr);
		} else if (type == 51) {
			value = new ListValue(cStr);
		} else if (type == 52) {
			value = new ListValue(cStr);
		} else if (type == 60) {
			// A failing constructor is swallowed here and in the similar branches below, leaving
			// value null, so toString then emits only the side tags and <t>.
			try {
				value = new ObjectValue(cStr);
			} catch (Exception ex) {
			}
		} else if (type == 73) {
			try {
				value = new ObjectValue(cStr);
			} catch (Exception ex) {
			}
		} else if (type == 62) {
			try {
				value = new ObjectValue(cStr);
			} catch (Exception ex) {
			}
		} else if (type == 90) {
			try {
				value = new RecordValue(cStr);
			} catch (Exception ex) {
			}
		} else if (type == 91) {
			try {
				value = new GroupValue(cStr);
			} catch (Exception ex) {
			}
		} else if (type == 26) {
			try {
				value = new StreamValue(cStr);
			} catch (Exception e) {
			}
		} else {
			// Every type not listed above, including the default 25, stores the contents text
			// unchanged.
			value = cStr;
		}
	}

	public ContentItem(String id, int ptype, Object contentObj) {
		cid = id;
		type = ptype;
		value = contentObj;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String pSid) {
		sid = pSid;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String pSn) {
		sn = pSn;
	}

	public String getSs() {
		return ss;
	}

	public void setSs(String pSs) {
		ss = pSs;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		String sides = "";
		String returnString = null;
		// Type 1 omits type and sid, matching the index-0 case of the parser.
		if (type == 1) {
			returnString = sides + "<_>"
					+ this.getValue().toString();
		} else if ((type > 0 && type < 20)
				|| type == 30) {
			returnString = sides + this.getType() + "<_>";
			// A blank sid is written as "0" so that parsing reads it back with ss "N".
			if (this.getSid() != null && this.getSid().trim().length() > 0) {
				returnString += sid + "<_>";
			} else {
				returnString += "0" + "<_>";
			}
			returnString += this.getValue().toString();
		} else {
			if (sid != null && sid.trim().length() > 0) {
				sides = "<sid>" + sid + "</sid>";
			}
			
			if (sn != null && sn.trim().length() > 0) {
				sides += "<sn>" + sn + "</sn>";
			}
			if (ss != null && ss.trim().length() > 0) {
				sides += "<ss>" + ss + "</ss>";
			}
			// With no value, cid and contents are left out, and parsing that output gives empty
			// contents text.
			if (this.getValue() == null) {
				return sides + "<t>" + this.getType() + "</t>";
			}
			// cid is always written in this branch, as "<cid></cid>" when empty.
			returnString = sides + "<cid>" + cid + "</cid>";
			returnString += "<t>" + this.getType() + "</t>";
			returnString += "<contents>" + this.getValue().toString()
					+ "</contents>";
		}
		return returnString;
	}
}
