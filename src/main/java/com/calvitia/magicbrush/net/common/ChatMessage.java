/*
 * Holds one chat message together with the room state that travels with it: owner and high ids,
 * the current cp id, and a list of ChatMember entries. Messages move as tag text: toString writes
 * a chat block, each member's own text and an optional ContentItem, and the String constructor
 * reads the same tags back. Member changes go through addMember, which replaces any entry with the
 * same id and then routes on the member's mode string to a handleMode method. Those handlers keep
 * ownerId, highId and cpId in step with the modes and enabled flags stored in the members
 * themselves.
 */
package com.calvitia.magicbrush.net.common;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ChatMessage implements Serializable, Cloneable
{
	/**
	 * A fixed value means Java serialization does not derive one from the class shape, so changing
	 * fields without care can stop older serialized copies from being read.
	 */
	private static final long serialVersionUID = 1384742111111L;
	private String title;
	private String nick;
	private String ip;
	private String message;
	private String chatUser;
	private String chatHost;
	private boolean flag;
	private String ownerId;
	private String ownerName;
	private String highId;
	private String highName;
	private String extra;
	private String lineNo;
	private String pointCount;
	private String userAgent;
	private String mdType;
	private String lastUpdate;
	private String memberCode;
	private long number;
	private String infoName;
	/**
	 * Only set through the field constructor or setIcon. toString does not write it and the String
	 * constructor leaves it null, so it is lost in the tag text form.
	 */
	private ImageIcon icon;
	private String srInfo;
	/**
	 * Id of the member that handleMode4 marks enabled. removeMember and handleMode5 fall back to
	 * the owner's id when that member goes.
	 */
	private String cpId;
	private String checksum;
	/**
	 * Non-null after every constructor, but setMembers may store null, which is why the member
	 * methods check for it.
	 */
	private ArrayList<ChatMember> members;
	/** The typed item (ContentItem) of a message that carries a file; null for a plain chat line. */
	private ContentItem item;
	/** The account of the client that received the message. */
	private String account;
	
	/**
	 * Every string starts empty rather than null, so toString on a fresh message writes empty tags
	 * instead of the text null, and the members list starts empty.
	 */
	public ChatMessage()
	{
		this.title = "";
		this.nick = "";
		this.ip = "";
		this.message = "";
		this.chatUser = "";
		this.chatHost = "";
		this.flag = false;
		this.ownerId = "";
		this.ownerName = "";
		this.highId = "";
		this.highName = "";
		this.extra = "";
		this.lineNo = "";
		this.pointCount = "";
		this.userAgent = "";
		this.mdType = "";
		this.lastUpdate = "";
		this.memberCode = "";
		this.number = 0L;
		this.infoName = "";
		this.icon = null;
		this.srInfo = "";
		this.cpId = "";
		this.checksum = "";
		this.members = new ArrayList<ChatMember>();
	}
		
	/**
	 * Fills the listed fields and keeps the empty defaults of the no-argument constructor for ip,
	 * message, chat user and host, cp id, checksum and members. Arguments are stored as given, so
	 * a null argument stays null.
	 */
	public ChatMessage(String title
					  ,String nick
					  ,String ownerId
					  ,String ownerName
					  ,String highId
					  ,String highName
					  ,String extra
					  ,String lineNo
					  ,String pointCount
					  ,String userAgent
					  ,String mdType
					  ,String lastUpdate
					  ,String memberCode
					  ,long number
					  ,ImageIcon icon
					  ,String infoName
					  ,String srInfo)
	{
		this();
		this.title = title;
		this.nick = nick;
		this.ownerId = ownerId;
		this.ownerName = ownerName;
		this.highId = highId;
		this.highName = highName;
		this.extra = extra;
		this.lineNo = lineNo;
		this.pointCount = pointCount;
		this.userAgent = userAgent;
		this.mdType = mdType;
		this.lastUpdate = lastUpdate;
		this.memberCode = memberCode;
		this.number = number;
		this.icon = icon;
		this.infoName = infoName;
		this.srInfo = srInfo;		
	}
	
	public ChatMessage(String xml)
	{
		this();
		// Title alone becomes null when the text has no i tag pair, so getTitle can return null
		// here and toString would then write the text null.
		this.title = null;
				
		// Each tag is found by its first occurrence only, and a field is read when both its
		// opening and closing markers are present. A field whose tags are absent keeps its empty
		// default; for example <n>ann</n> gives nick ann.
		if (xml.indexOf("<i>") >= 0 && xml.indexOf("</i>") >= 0) {
			this.title = xml.substring(xml.indexOf("<i>") + "<i>".length(),xml.indexOf("</i>"));
		}
		if (xml.indexOf("<n>") >= 0 && xml.indexOf("</n>") >= 0) {
			this.nick = xml.substring(xml.indexOf("<n>") + "<n>".length(),xml.indexOf("</n>"));
		}
		if (xml.indexOf("<ip>") >= 0 && xml.indexOf("</ip>") >= 0) {
			this.ip = xml.substring(xml.indexOf("<ip>") + "<ip>".length(),xml.indexOf("</ip>"));
		}
		if (xml.indexOf("<p>") >= 0 && xml.indexOf("</p>") >= 0) {
			this.message = xml.substring(xml.indexOf("<p>") + "<p>".length(),xml.indexOf("</p>"));
		}
		if (xml.indexOf("<chu>") >= 0 && xml.indexOf("</chu>") >= 0) {
			this.chatUser = xml.substring(xml.indexOf("<chu>") + "<chu>".length(),xml.indexOf("</chu>"));
		}
		if (xml.indexOf("<chhu>") >= 0 && xml.indexOf("</chhu>") >= 0) {
			this.chatHost = xml.substring(xml.indexOf("<chhu>") + "<chhu>".length(),xml.indexOf("</chhu>"));
		}
		if (xml.indexOf("<oi>") >= 0 && xml.indexOf("</oi>") >= 0) {
			this.ownerId = xml.substring(xml.indexOf("<oi>") + "<oi>".length(),xml.indexOf("</oi>"));	
		}
		if (xml.indexOf("<on>") >= 0 && xml.indexOf("</on>") >= 0) {
			this.ownerName = xml.substring(xml.indexOf("<on>") + "<on>".length(),xml.indexOf("</on>"));	
		}
		if (xml.indexOf("<hi>") >= 0 && xml.indexOf("</hi>") >= 0) {
			this.highId = xml.substring(xml.indexOf("<hi>") + "<hi>".length(),xml.indexOf("</hi>"));	
		}
		if (xml.indexOf("<hn>") >= 0 && xml.indexOf("</hn>") >= 0) {
			this.highName = xml.substring(xml.indexOf("<hn>") + "<hn>".length(),xml.indexOf("</hn>"));	
		}
		if (xml.indexOf("<ex>") >= 0 && xml.indexOf("</ex>") >= 0) {
			this.extra = xml.substring(xml.indexOf("<ex>") + "<ex>".length(),xml.indexOf("</ex>"));	
		}
		if (xml.indexOf("<ln>") >= 0 && xml.indexOf("</ln>") >= 0) {
			this.lineNo = xml.substring(xml.indexOf("<ln>") + "<ln>".length(),xml.indexOf("</ln>"));	
		}
		
		if (xml.indexOf("<dcrc>") >= 0
				&& xml.indexOf("</dcrc>") >= 0) {
			this.checksum = xml.substring(xml.indexOf("<dcrc>")
					+ "<dcrc>".length(), xml.indexOf("</dcrc>"));
		}
		
		if (xml.indexOf("<pc>") >= 0 && xml.indexOf("</pc>") >= 0) {
			this.pointCount = xml.substring(xml.indexOf("<pc>") + "<pc>".length(),xml.indexOf("</pc>"));	
		}
		if (xml.indexOf("<ua>") >= 0 && xml.indexOf("</ua>") >= 0) {
			this.userAgent = xml.substring(xml.indexOf("<ua>") + "<ua>".length(),xml.indexOf("</ua>"));	
		}
		if (xml.indexOf("<mdtp>") >= 0 && xml.indexOf("</mdtp>") >= 0) {
			this.mdType = xml.substring(xml.indexOf("<mdtp>") + "<mdtp>".length(),xml.indexOf("</mdtp>"));	
		}
		if (xml.indexOf("<lup>") >= 0 && xml.indexOf("</lup>") >= 0) {
			this.lastUpdate = xml.substring(xml.indexOf("<lup>") + "<lup>".length(),xml.indexOf("</lup>"));	
		}
		if (xml.indexOf("<mc>") >= 0 && xml.indexOf("</mc>") >= 0) {
			this.memberCode = xml.substring(xml.indexOf("<mc>") + "<mc>".length(),xml.indexOf("</mc>"));	
		}
		if (xml.indexOf("<ifn>") >= 0 && xml.indexOf("</ifn>") >= 0) {
			this.infoName = xml.substring(xml.indexOf("<ifn>") + "<ifn>".length(),xml.indexOf("</ifn>"));	
		}
		if (xml.indexOf("<cpid>") >= 0 && xml.indexOf("</cpid>") >= 0) {
			this.cpId = xml.substring(xml.indexOf("<cpid>") + "<cpid>".length(),xml.indexOf("</cpid>"));	
		}
		// Here the closing tag must come after the opening one, and a block that is found replaces
		// the default list. Each <member>...</member> body goes to the ChatMember String
		// constructor, then the text is cut past that closing tag and searched again. For
		// <member>a</member><member>b</member>, a is read, then <member>b</member> is searched, b
		// is read, and the loop breaks because nothing follows.
		if (xml.indexOf("<members>") >= 0 && xml.indexOf("</members>") > xml.indexOf("<members>")) {
			String membersStr = xml.substring(xml.indexOf("<members>") + "<members>".length(), xml.indexOf("</members>"));
			this.members = new ArrayList<ChatMember>();
			int indexStart = membersStr.indexOf("<member>");
			int indexEnd = membersStr.indexOf("</member>");
			while (indexStart >= 0 && indexEnd > indexStart) {
				String memberStr = membersStr.substring(indexStart + "<member>".length(), indexEnd);
				this.members.add(new ChatMember(memberStr));
				// Stops once the closing tag ends the text, since nothing would be left to search.
				if (indexEnd + "</member>".length() < membersStr.length()) {
					membersStr = membersStr.substring(indexEnd + "</member>".length());
					indexStart = membersStr.indexOf("<member>");
					indexEnd = membersStr.indexOf("</member>");				
				} else {
					break;
				}													
			}
		}
		if (xml.indexOf("<sr>") >= 0 && xml.indexOf("</sr>") >= 0) {
			this.srInfo = xml.substring(xml.indexOf("<sr>") + "<sr>".length(),xml.indexOf("</sr>"));	
		}
		// The whole text, not just the t block, goes to ContentItem. Without a t pair, item stays
		// null and getType returns 0.
		if (xml.indexOf("<t>") >= 0 && xml.indexOf("</t>") > xml.indexOf("<t>")) {
			this.item = new ContentItem(xml);
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getChatUser() {
		return chatUser;
	}

	public void setChatUser(String chatUser) {
		this.chatUser = chatUser;
	}

	public String getChatHost() {
		return chatHost;
	}

	public void setChatHost(String chatHost) {
		this.chatHost = chatHost;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getHighId() {
		return highId;
	}

	public void setHighId(String highId) {
		this.highId = highId;
	}

	public String getHighName() {
		return highName;
	}

	public void setHighName(String highName) {
		this.highName = highName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}
	
	public String getChecksum()
	{
		return checksum;
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	public String getPointCount() {
		return pointCount;
	}

	public void setPointCount(String pointCount) {
		this.pointCount = pointCount;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getMdType() {
		return mdType;
	}

	public void setMdType(String mdType) {
		this.mdType = mdType;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getInfoName()
	{
		return infoName;
	}

	public void setInfoName(String infoName)
	{
		this.infoName = infoName;
	}

	public ImageIcon getIcon()
	{
		return icon;
	}

	public void setIcon(ImageIcon icon)
	{
		this.icon = icon;
	}

	public String getCpId()
	{
		return cpId;
	}

	public void setCpId(String cpId)
	{
		this.cpId = cpId;
	}

	public String getSrInfo()
	{
		return srInfo;
	}

	public void setSrInfo(String srInfo)
	{
		this.srInfo = srInfo;
	}

	public ArrayList<ChatMember> getMembers()
	{
		return members;
	}

	public void setMembers(ArrayList<ChatMember> members)
	{
		this.members = members;
	}
	
	/**
	 * Each of these checks is an exact, case-sensitive match with Y, so null, empty and lowercase
	 * y all give false.
	 */
	public boolean pointCountIsY()
	{
		return "Y".equals(getPointCount());	
	}
	
	public boolean userAgentIsY()
	{
		return "Y".equals(getUserAgent());	
	}
	
	public boolean extraIsY()
	{
		return "Y".equals(getExtra());	
	}
	
	public boolean lineNoIsY()
	{
		return "Y".equals(getLineNo());	
	}
	
	public boolean memberCodeIsY()
	{
		return "Y".equals(getMemberCode());	
	}
	
	public boolean mdTypeIsY()
	{
		return "Y".equals(getMdType());	
	}
	
	public boolean checksumIsY()
	{
		return "Y".equals(getChecksum());
	}

	public boolean hasHighId()
	{
		// Whitespace-only ids count as absent, which matches the empty string that the mode
		// handlers and removeMember write to clear it.
		return getHighId() != null && getHighId().trim().length() > 0;
	}

	/**
	 * Re-adding an id first removes the old entry through removeMember, which may clear the high
	 * fields or move cpId back to the owner, so the new entry lands at the end of the list. The
	 * new member's mode then picks the handler: 1 to handleMode1, 2 to handleMode2, 3 to
	 * handleMode3, and 4 to handleMode5, the handler that sets mode 4. Any other mode adds the
	 * member without further changes, and a null member is ignored.
	 */
	public synchronized void addMember(ChatMember member)
	{
		if (member == null) {
			return;
		}
		if (this.members == null) {
			this.members = new ArrayList<ChatMember>();
		}
		if (this.hasMember(member.getId())) {
			this.removeMember(member.getId());
		}
		this.members.add(member);
		if ("1".equals(member.getMode())) {
			this.handleMode1(member.getId());
		} else if ("2".equals(member.getMode())) {
			this.handleMode2(member.getId());
		} else if ("3".equals(member.getMode())) {
			this.handleMode3(member.getId());
		} else if ("4".equals(member.getMode())) {
			this.handleMode5(member.getId());			
		} 
	}
	
	/**
	 * Copies name, key, value, data and mode onto the first entry with the same id but runs no
	 * mode handler, so ownerId, highId and cpId stay as they were. When the list is non-null, an
	 * id that is not in it is dropped without being added; only a null list gets the member added.
	 */
	public void updateMember(ChatMember member)
	{
		if (member == null) {
			return;
		}
		if (this.members == null) {
			this.members = new ArrayList<ChatMember>();
			this.members.add(member);
			return;
		} 
		for (ChatMember _member : this.members) {
			if (_member != null 
					&& _member.getId() != null 
					&& _member.getId().equals(member.getId())) {
				_member.setName(member.getName());
				_member.setKey(member.getKey());
				_member.setValue(member.getValue());
				_member.setData(member.getData());
				_member.setMode(member.getMode());
				break;
			}
		}
	}
	
	/**
	 * Makes the member owner: the first other member in mode 1 or 2 drops to mode 3, the given
	 * member takes mode 1, the owner id and name are copied from it, and the high fields are
	 * cleared. Nothing changes when the id is not in the list.
	 */
	public void handleMode1(String memberId)
	{
		if (memberId == null) {
			return;
		}
		if (this.members != null && this.hasMember(memberId)) {
			// set mode of previous owner
			for (ChatMember member : this.members) {
				if (member != null 
						&& !member.getId().equals(memberId) 
						&& ("1".equals(member.getMode())
						|| "2".equals(member.getMode()))) {
					member.setMode("3");
					// Only the first match is changed, so any later members in mode 1 or 2 keep
					// their modes.
					break;
				}
			}
			// set mode of new owner
			ChatMember newOwner = this.getMember(memberId);
			newOwner.setMode("1");
			// set owner and remove admin status
			this.setOwnerId(newOwner.getId());
			this.setOwnerName(newOwner.getName());
			this.setHighId("");
			this.setHighName("");
		}
	}
	
	/**
	 * The first member already in mode 2 drops to mode 3 and the high fields are cleared. The
	 * target then takes mode 2 and the high fields, unless it is in mode 1, in which case the high
	 * fields stay empty. Finally handleMode4 makes the target the cp member as well.
	 */
	public void handleMode2(String memberId)
	{
		if (memberId == null) {
			return;
		}		
		if (this.members != null && this.hasMember(memberId)) {
			for (ChatMember member : this.members) {
				if (member != null 
						&& "2".equals(member.getMode())) {
					member.setMode("3");
					this.setHighId("");
					this.setHighName("");
					break;
				}
			}
			ChatMember cp = this.getMember(memberId);
			if (!"1".equals(cp.getMode())) {
				cp.setMode("2");
				this.setHighId(cp.getId());
				this.setHighName(cp.getName());
			} else {
				this.setHighId("");
				this.setHighName("");
			}
			this.handleMode4(memberId);
		}
	}

	/**
	 * Moves a member to mode 3 and clears the high fields if it held mode 2, while a mode 1 member
	 * keeps its mode. When it was the cp member, cp passes to the owner through handleMode4, which
	 * also leaves only the owner enabled.
	 */
	public void handleMode3(String memberId)
	{
		if (memberId == null) {
			return;
		}
		if (this.members != null && this.hasMember(memberId)) {
			ChatMember member = this.getMember(memberId);
			if ("2".equals(member.getMode())) {
				this.setHighId("");
				this.setHighName("");
			}
			if (!"1".equals(member.getMode())) {
				member.setMode("3");
			}
			if (memberId.equals(this.getCpId())) {
				this.handleMode4(this.getOwnerId());
			}
		}
	}	

	/**
	 * Sets cpId to the member, marks that member enabled and every other entry disabled. Ids that
	 * are not in the list change nothing.
	 */
	public void handleMode4(String memberId)
	{
		if (memberId == null) {
			return;
		}
		if (this.members != null && this.hasMember(memberId)) {
			this.setCpId(memberId);
			for (ChatMember member : members) {
				if (member != null 
						&& memberId.equals(member.getId())) {
					member.setEnabled(true);
				} else {
					member.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Works like handleMode3 but sets mode 4. When the member was cp, it only resets cpId to the
	 * owner id and leaves the enabled flags as they are.
	 */
	public void handleMode5(String memberId)
	{
		if (memberId == null) {
			return;
		}
		if (this.members != null && this.hasMember(memberId)) {
			ChatMember member = this.getMember(memberId);
			if ("2".equals(member.getMode())) {
				this.setHighId("");
				this.setHighName("");
			}
			if (!"1".equals(member.getMode())) {
				member.setMode("4");
			}
			if (memberId.equals(this.getCpId())) {
				this.setCpId(this.getOwnerId());
			}
		}		
	}
	
	/**
	 * Removes the first entry with the id and clears the high fields if that entry held mode 2.
	 * The loop breaks right after remove, so the for-each iterator never steps over the changed
	 * list, which would throw ConcurrentModificationException. The cp check runs whether or not an
	 * entry was found: if the id was cpId, cp returns to the owner and the owner entry, when
	 * present, is enabled.
	 */
	public void removeMember(String memberId)
	{
		if (memberId == null 
				|| memberId.trim().length() == 0 
				|| this.members == null) {
			return;
		}
		for (ChatMember member : this.members) {
			if (member != null 
					&& member.getId() != null
					&& member.getId().equals(memberId)) {
				if ("2".equals(member.getMode())) {
					this.setHighId("");
					this.setHighName("");
				}
				this.members.remove(member);
				break;
			}
		}
		if (memberId.equals(this.getCpId())) {
			this.setCpId(this.getOwnerId());
			ChatMember owner = this.getMember(this.getOwnerId());
			if (owner != null) {
				owner.setEnabled(true);
			}
		}		
	}
	
	/**
	 * Blank or null ids are never found, and matching uses exact equals on getId.
	 */
	public boolean hasMember(String memberId)
	{
		if (memberId == null 
				|| memberId.trim().length() == 0 
				|| this.members == null) {
			return false;
		}
		if (this.members.size() > 0) {
			for (ChatMember member : this.members) {
				if (member != null 
						&& member.getId() != null
						&& member.getId().equals(memberId)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasMultipleMembers()
	{
		return this.members != null && this.members.size() > 1;
	}
	
	public boolean hasActiveMember()
	{
		if (this.members != null && this.members.size() > 0) {			
			for (ChatMember member : this.members) {
				if (member != null && member.isActive()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True when some member other than the given id is a label, so it asks whether anyone else
	 * holds the label, not the member itself.
	 */
	public boolean hasMemberLabel(String memberId)
	{
		if (memberId == null 
				|| memberId.trim().length() == 0
				|| this.members == null) {
			return false;
		}
		for (ChatMember member : this.members) {
			if (member != null 
					&& member.getId() != null
					&& !member.getId().equals(memberId) 
					&& member.isLabel()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns null when the id is absent or the list is null. The mode handlers call it only after
	 * hasMember has returned true.
	 */
	public ChatMember getMember(String memberId)
	{
		if (this.members != null) {
			for (ChatMember member : this.members) {
				if (member != null 
						&& member.getId() != null
						&& member.getId().equals(memberId)) {
					return member;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the empty string when there are no members, so toString then writes no members block
	 * and the String constructor keeps its empty default list.
	 */
	public String membersToXml()
	{
		StringBuilder result = new StringBuilder();
		if (this.members != null && this.members.size() > 0) {
			result.append("<members>");
			for (ChatMember member : this.members) {
				if (member != null) { 
					result.append(member.toString());
				}
			}
			result.append("</members>");
		}
		return result.toString();
	}
	
	/**
	 * srInfo holds code:number; for 12:34, parseSrCode gives 12 and this gives 34. No colon, or a
	 * colon at index 0, gives -1, and a non-numeric part throws NumberFormatException from the
	 * Integer constructor.
	 */
	public int parseSrNumber()
	{
		if (this.getSrInfo() != null 
				&& this.getSrInfo().indexOf(":") > 0) {
			return new Integer(this.getSrInfo().substring(this.getSrInfo().indexOf(":")+1));
		}
		return -1;		
	}
	
	/**
	 * Reads the part before the first colon, so :5 returns -1 because the colon must lie past
	 * index 0.
	 */
	public int parseSrCode()
	{
		if (this.getSrInfo() != null 
				&& this.getSrInfo().indexOf(":") > 0) {
			return new Integer(this.getSrInfo().substring(0,this.getSrInfo().indexOf(":")));
		}
		return -1;		
	}
		
	/**
	 * Zero means the message has no content item; otherwise the item's own type is returned.
	 */
	public int getType() {
		return item == null ? 0 : item.getType();
	}

	/**
	 * Null both when there is no item and when the item's value is null.
	 */
	public Object getSupport() {
		return item == null ? null : item.getValue();
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * The sender is read from the nick field.
	 */
	public String getSender() {
		return nick;
	}

	/**
	 * The tag order here is what the String constructor reads back, with the members block between
	 * cpid and sr. Null fields are written as "null". The item of a file-carrying message follows
	 * the chat block.
	 */
	@Override
	public String toString()
	{
		return "<chat><i>"+this.getTitle()
					 +"</i><n>"+this.getNick()
					 +"</n><ip>"+this.getIp()
					 +"</ip><p>"+this.getMessage()
					 +"</p><chu>"+this.getChatUser()
					 +"</chu><chhu>"+this.getChatHost()
					 +"</chhu><oi>"+this.getOwnerId()
					 +"</oi><on>"+this.getOwnerName()
					 +"</on><hi>"+this.getHighId()
					 +"</hi><hn>"+this.getHighName()
					 +"</hn><ex>"+this.getExtra()
					 +"</ex><ln>"+this.getLineNo()
					 +"</ln><dcrc>"+this.getChecksum()
					 +"</dcrc><pc>"+this.getPointCount()
					 +"</pc><ua>"+this.getUserAgent()
					 +"</ua><mdtp>"+this.getMdType()
					 +"</mdtp><lup>"+this.getLastUpdate()
					 +"</lup><mc>"+this.getMemberCode()
					 +"</mc><ifn>"+this.getInfoName()
					 +"</ifn><cpid>"+this.getCpId()
					 +"</cpid>"+this.membersToXml()
					 +"<sr>"+this.getSrInfo()
					 +"</sr></chat>" + (item == null ? "" : item.toString());
	}
}
