/*
 * Turns Pascal source lines into the program's command objects, filling each Command's fields
 * according to its type. createDictionary maps Pascal keywords and type names to command
 * categories, and changeFormat strips the outer begin/end. before the text is split into
 * statements. recognizeData handles one statement. It first rewrites struct and pointer accesses
 * into a dotted .a/.b/.s form, then parses the statement by command type. Variable and Define
 * lines record names in pointerNames, defines and structNames, and later lines are rewritten using
 * those lists, so declarations must be parsed before their uses. reset must run before any
 * parsing, because defines and structNames are null until it does.
 */
package language.code;

import background.CommandManager;
import background.VariableManager;
import background.commands.Command;
import background.commands.Cycle;
import background.commands.Define;
import background.commands.IfSegment;
import background.commands.Operation;
import background.commands.Read;
import background.commands.VariableCommand;
import background.commands.Write;

import java.util.ArrayList;
import java.util.HashMap;

import language.CodeLanguage;

/**
 * Pascal verzia
 * Pascal zapis
 */
public class Pascal extends CodeLanguage {

    /**
     * Konstruktor
     * @param cm Command manazer
     */
    public Pascal(CommandManager cm)
    {
        super(cm);
    }

    /**
     * 
     * @see language.CodeLanguage#createDictionary()
     */
    @Override
    public void createDictionary() {
        // Every type name that VariableManager reports goes into the dictionary with the same
        // category as var, so a line starting with a type name is classed like a declaration.
        for(String type: VariableManager.getVariableTypes())
        {
            dictionary.put(type, "premenna");
        }
        addToDictionary("var", "premenna");
        addToDictionary("for", "for");
        addToDictionary("if", "if");
        addToDictionary("while", "while");
        addToDictionary("repeat", "repeat");
        addToDictionary("read", "vstup");
        addToDictionary("write", "vystup");
        addToDictionary("readln", "vstup");
        addToDictionary("writeln", "vystup");
        addToDictionary("TYPE", "definuj");
    }
    
    /**
     * 
     * @see language.CodeLanguage#getRegexForUpdate()
     */
    @Override
    public String getRegexForUpdate()
    {
        // Matches any line with a letter or ']' before ":=", optionally with '^' and spaces in
        // between, such as "x := 1", "a[i]:=2" or "p^ := 3".
        return ".*[a-zA-Z\\]]\\^? *:=.*";
    }

    /**
     * 
     * @see language.CodeLanguage#getStringForUpdate()
     */
    @Override
    public String getStringForUpdate()
    {
        // Besides marking updates, this is the separator that For and Operation parsing split on.
        return ":=";
    }

    /**
     * 
     * @see language.CodeLanguage#getEOLRegex()
     */
    @Override
    public String getEOLRegex()
    {
        return ";";
    }

    /**
     * Names of variables and generated field paths treated as pointers; processPointers,
     * handlePointerArrays and Operation parsing all consult it.
     */
    ArrayList<String> pointerNames = new ArrayList<String>();
    /**
     * Struct definitions by struct name, filled by Define lines and looked up by Variable lines.
     */
    private HashMap<String, Define> defines;
    /**
     * Only variables declared as arrays of a struct are listed, since handleStructs rewrites only
     * their bracket accesses.
     */
    private ArrayList<String> structNames;
    /**
     * 
     * @see language.CodeLanguage#reset()
     */
    @Override
    public void reset() {
        // All three collections start empty, which is needed before any other line is parsed
        // because handleStructs and Variable parsing iterate or query them.
        pointerNames = new ArrayList<String>();
        defines = new HashMap<String, Define>();
        structNames = new ArrayList<String>();
    }

    /**
     * 
     * @see language.CodeLanguage#recognizeData(java.lang.String, background.commands.Command)
     */
    @Override
    public void recognizeData(String s, Command c)
    {
        c.vizualize = false;
        s = s.trim();
        // Declarations are left as written so that their names are recorded rather than rewritten;
        // other lines get struct accesses rewritten before pointer-array accesses, and
        // handleStructs also turns "->" into ".s".
        if (!c.getType().equals("Variable"))
        {
            s = handlePointerArrays(handleStructs(s));
        }
        String[] parts;
        switch (c.getType())
        {
        case "Read":
            Read r = (Read)c;
            // Splitting on parentheses turns "read(x)" into ["read", "x"], so the argument must
            // sit in parentheses for parts[1] to exist.
            parts = s.split("[()]");
            parts[1] = processPointers(parts[1]);
            if (parts[1].contains("["))
            {
                // "a[i,j]" becomes "a[i][j]", which splits to ["a", "i", "", "j"], so the second
                // index is at subparts[3]; "a[i]" splits to just ["a", "i"].
                parts[1] = parts[1].replace(",", "][");
                String[] subparts = parts[1].trim().split("[\\[\\]]");                
                r.name = subparts[0].trim();
                r.array = true;                    
                r.setIndex(subparts[1].trim());
                if (subparts.length>2)
                {
                    r.table = true;
                    r.array = false;
                    r.setIndex2(subparts[3].trim());
                }
            }
            else
            {
                r.name = parts[1].trim();
            }
            break;

        case "Write":
            Write w = (Write)c;
            parts = s.split("[()]");
            // A writeln with no argument writes the empty text, then its line break.
            if (parts.length < 2) parts = new String[]{parts[0], "\"\""};
            parts[1] = processPointers(parts[1]);
            parts[1] = parts[1].trim();
            // Same indexing as Read; the first index alone makes an array access, and a second one
            // switches it to a table.
            if (parts[1].contains("["))
            {
                parts[1] = parts[1].replace(",", "][");
                String[] subparts = parts[1].trim().split("[\\[\\]]");                
                w.name = subparts[0].trim();
                w.array = true;
                w.setIndex(subparts[1].trim());
                if (subparts.length>2)
                {
                    w.table = true;
                    w.array = false;
                    w.setIndex2(subparts[3].trim());
                }
            }
            else if (parts[1].startsWith("\"") && parts[1].endsWith("\"") ||
            		parts[1].startsWith("'") && parts[1].endsWith("'"))
            {
                // Strips the quotes while keeping a doubled apostrophe, so 'it''s' becomes it"s
                // after the second replace and then it's after the last.
                w.value = parts[1].replace("\"", "").replace("''", "\"").replace("'","").replace("\"","'");
            }
            else
            {
                w.name = parts[1].trim();
            }
            // Only writeln appends the platform line separator; write leaves the value as parsed.
            if (parts[0].trim().equalsIgnoreCase("writeln"))
            {
                w.value += System.getProperty("line.separator");
            }
            break;

        case "If":
            IfSegment ifs = (IfSegment)c;
            // "if x > 0 then" splits to ["if", "x > 0 then"]; the appended space lets " then "
            // match at the end, leaving "x > 0".
            parts = s.split("[ ]+",2);
            parts[1]+=" ";
            parts[1] = parts[1].replace(" then ", "");
            parts[1] = processPointers(parts[1]);
            ifs.setCondition(parts[1].trim());
            break;
        case "Repeat":
            Cycle cycle = (Cycle)c;
            // The first two words are skipped and the rest is kept as the condition, with its
            // pointers rewritten as in if and while.
            parts = s.split("[ ]+",3);
            String condition2 = processPointers(parts[2]).trim();
            cycle.setCondition(condition2);
            break;

        case "For":
            cycle = (Cycle)c;
            // "for i := 1 to n do" becomes "i:=1 to n do", and removing " do " after the appended
            // space leaves "i:=1 to n".
            s = s.replaceFirst(" *:= *", ":=").replaceFirst("for ", "").trim();
            s+=" ";
            s = s.replace(" do ", "").trim();
            boolean reverse = false;
            if (s.contains(" downto "))
            {
                reverse = true;
                parts = s.split(" downto ",2);
            }
            else
            {
                parts = s.split(" to ",2);
            }
            // "i:=1" splits into the loop variable "i" and its start value "1".
            String[] init_parts = parts[0].split(getStringForUpdate());
            String name = init_parts[0].trim();
            String init = init_parts[1].trim();
            condition2 = parts[1].trim();
            // A start value with an operator is parenthesized, so "n-1" is parsed as the
            // assignment "i:=(n-1)".
            if (init.contains("+") || init.contains("-") || init.contains("*") || init.contains("/") || init.contains("%"))
            {
                init = "(" + init + ")";
            }
            // Two fresh Operations from the command manager hold the loop's start assignment and
            // its step.
            Operation cmd1 = (Operation)commandManager.getCommand("Operation", cycle.vizualize);
            Operation cmd2 = (Operation)commandManager.getCommand("Operation", cycle.vizualize);
            // Counting up gives start "i:=1", condition "i<=n" and step "i:=i+1"; downto gives
            // ">=" and "i:=i-1" instead, with the Operations filled by a recursive call.
            if (!reverse)
            {
                this.recognizeData(name + getStringForUpdate() + init,cmd1);
                cycle.setCondition(name + "<=" + condition2);
                this.recognizeData(name + getStringForUpdate() + name + "+1",cmd2);
            }
            else
            {
                this.recognizeData(name + getStringForUpdate() + init,cmd1);
                cycle.setCondition(name + ">=" + condition2);
                this.recognizeData(name + getStringForUpdate() + name + "-1",cmd2);
            }
            cycle.init = cmd1;
            cycle.increment = cmd2;
            break;
        case "While":
            cycle = (Cycle)c;
            // Same as if, with " do " removed instead of " then ", so "while x < 5 do" gives "x <
            // 5".
            parts = s.split("[ ]+",2);
            parts[1]+=" ";
            parts[1] = parts[1].replace(" do ", "");
            parts[1] = processPointers(parts[1]);
            condition2 = parts[1].trim();
            cycle.setCondition(condition2);
            break;

        case "Operation":
            Operation operation = (Operation)c;
            // A target "p^->val" arrives as "p^.sval" and becomes "*p.sval", the form that Operation
            // redirects to the pointed struct.
            parts = s.replaceFirst("^([^ ]+)\\^\\.s", "*$1.s").split(this.getStringForUpdate(),2);
            // Only the right-hand side gets dereference rewriting; the target is handled below.
            parts[1] = processPointers(parts[1]);
            // A target that is a pointer name, or an element path starting with name + ".a", gets
            // an '@' prefix unless it ends in '^'; it then counts as changing where the pointer
            // points rather than writing through it.
            for(String pn : pointerNames)
            {
                if ((parts[0].trim().charAt(parts[0].trim().length()-1) == '^') ? false : (parts[0].trim().equals(pn) || (parts[0].trim().startsWith(pn + ".a"))))
                {
                    parts[0] = '@' + parts[0];
                }
            }
            // Bracket indexing is checked before the '@' marker and follows the same subparts
            // layout as Read.
            if (parts[0].contains("["))
            {
                parts[0] = parts[0].replace(",", "][");               
                String[] index_parts = parts[0].trim().split("[\\[\\]]");
                operation.name = index_parts[0].trim();
                operation.array = true;
                operation.setIndex(index_parts[1].trim());
                if (index_parts.length>2)
                {
                    operation.array = false;
                    operation.table = true;
                    operation.setIndex2(index_parts[3].trim());
                }
            }
            else if (parts[0].charAt(0)=='@')
            {
                operation.name = parts[0].substring(1).trim();
                operation.pointerChange = true;
            }
            else
                operation.name = parts[0].trim();
            // decomposeValue gets the rewritten expression together with the target name.
            operation.decomposeValue(parts[1].trim(),operation.name);
            break;

        case "Define":
            // For "TYPE node = val:integer, next:^node" the struct name is "node" and the fields
            // are "val:integer" and "next:^node".
            parts = s.split("=");
            Define define = (Define)c;
            String structName = parts[0].replaceAll("TYPE *", "");
            // After the replacements the fields read "val int" and "next *node"; splitting on
            // commas makes one entry per field.
            String[] fields = parts[1].replace("integer", "int").replace(":", " ").replace("^", "*").split(",");
            String[] fields_final = new String[fields.length];
            for(int i = 0; i < fields.length; i++)
            {
                String[] field_parts = fields[i].trim().split(" ",2);
                // A pointer field moves its '*' onto the name, so "next *node" becomes "node
                // *next"; every field ends up as type, then name.
                if (field_parts[1].contains("*"))
                {
                    field_parts[0] = "*" + field_parts[0];
                    field_parts[1] = field_parts[1].replace("*", "");
                }
                fields_final[i] = field_parts[1].trim() + " " + field_parts[0].trim();
            }
            define.setParameters(structName.trim(), fields_final);
            defines.put(structName.trim(), define);
            // The struct name becomes a declaration keyword like the built-in types, so "node" can
            // start a var line.
            dictionary.put(structName.trim(), "premenna");
            break;

        case "Variable":
            VariableCommand v = (VariableCommand)c;
            // "var a : array[1..10] of integer" splits to ["var", "a", "array[1..10]", "of",
            // "integer"], so the bounds must contain no spaces for parts[2] and parts[4] to line
            // up.
            parts = s.split("[ :]+");
            v.name = parts[1].trim();
            // An array whose element type is a defined struct; the last word names the struct.
            if (defines.containsKey(parts[parts.length-1].trim()) && parts[2].toLowerCase().contains("array"))
            {
                // "array[1..3,1..4]" splits to ["array", "1", "3", "1", "4"]: posun 1 and
                // sizeNumber 4, and for a table also posun2 1 and sizeNumber2 5.
                String[] arr_parts = parts[2].replace("integer", "int").trim().split("[\\[\\] \\.,]+");
                v.posun = Integer.parseInt(arr_parts[1].trim());
                v.sizeNumber = Integer.parseInt(arr_parts[2].trim()) + 1;
                v.define = defines.get(parts[4].trim());
                if (arr_parts.length>3)
                {
                    v.table = true;
                    v.posun2 = Integer.parseInt(arr_parts[3].trim());
                    v.sizeNumber2 = Integer.parseInt(arr_parts[4].trim()) + 1;
                }
                else
                {
                    v.array = true;
                }
                if (parts[4].contains("^"))
                {
                    v.pointer = true;
                    pointerNames.add(parts[1].trim());
                }
                v.type = parts[4].trim().replace("^", "").toLowerCase();
                structNames.add(parts[1].trim());
                // Each struct field with '*' adds element paths such as "a.a5.b.snext" to
                // pointerNames for indices 0 to 29, and for tables for every pair of indices 0 to
                // 29.
                for(String f : v.define.variables)
                {
                    if (f.contains("*") && arr_parts.length<=3)
                    {
                        for(int i = 0; i < 30; i++)
                        {
                            String[] p = f.trim().split(" ");
                            p[1] = p[1].replace("*", "");
                            pointerNames.add(v.name + ".a" + i + ".b.s" + p[1]);
                        }
                    }
                    if (f.contains("*") && arr_parts.length>3)
                    {
                        for(int i = 0; i < 30; i++)
                        {
                            for(int j = 0; j < 30; j++)
                            {
                                String[] p = f.trim().split(" ");
                                p[1] = p[1].replace("*", "");
                                pointerNames.add(v.name + ".a" + i + ".b.a" + j + ".b.s" + p[1]);
                            }
                        }
                    }
                }
            }
            else if (defines.containsKey(parts[2].trim()))
            {
                System.out.println(parts[1]);
                v.name = parts[1].trim();
                v.struct = true;
                v.define = defines.get(parts[2].trim());
                v.type = parts[2].trim();
                for(String f : v.define.variables)
                {
                    if (f.contains("*"))
                    {
                        String[] p = f.split(" ");
                        pointerNames.add(v.name + ".s" + p[1].replace("*", ""));
                    }
                }
            }
            else if (parts[2].toLowerCase().contains("array"))
            {
                String[] arr_parts = parts[2].trim().split("[\\[\\] \\.,]+");
                v.posun = Integer.parseInt(arr_parts[1].trim());
                v.sizeNumber = Integer.parseInt(arr_parts[2].trim()) + 1;
                if (arr_parts.length>3)
                {
                    v.table = true;
                    v.posun2 = Integer.parseInt(arr_parts[3].trim());
                    v.sizeNumber2 = Integer.parseInt(arr_parts[4].trim()) + 1;
                }
                else
                {
                    v.array = true;
                }
                if (parts[4].contains("^"))
                {
                    v.pointer = true;
                    pointerNames.add(parts[1].trim());
                }
                v.type = parts[4].trim().replace("^", "").toLowerCase();
            }
            else if (s.contains("^"))
            {
                v.pointer = true;
                v.name = parts[1].trim();
                v.type = parts[2].substring(1).trim();
                pointerNames.add(parts[1].trim());
            }
            else
                v.type = parts[2].trim();
               
            // Pascal's integer is stored as int, matching the field types produced by Define.
            if (v.type!=null && v.type.toLowerCase().equals("integer"))
            {
                v.type = "int";
            }
            break;
        }
    }

    /**
     * Prepise pristup k prvkom poli struktur na tvar .a/.b
     * @param s upravovany string
     * @return upravny string
     */
    protected String handleStructs(String s)
    {
        s = s.replace("->", ".s");
        // Splits the line into operands on spaces, operators, commas and '(' so that only tokens
        // whose name is a struct name are rewritten, e.g. "a[i]" becomes "a.ai.b".
        String[] parts = s.split(" |\\-|\\+|\\*|%|<|>|=|,|\\(");
        // isAccessTo decides which tokens access a struct array; s.replace then rewrites every
        // occurrence of that token's text in the line.
        for(String sn : structNames)
        {
            for(String p : parts)
            {
                if (isAccessTo(p, sn))
                {
                    String repl = p.replace("[", ".a").replace("]", ".b");
                    s = s.replace(p, repl);
                }
            }
        }
        return s;
    }

    /**
     * Prepise pristup k prvkom poli smernikov na tvar .a/.b
     * @param s upravovany string
     * @return upravny string
     */
    protected String handlePointerArrays(String s)
    {
        // Uses the same tokenizing as handleStructs, so "p[i]^" becomes "p.ai.b^"; processPointers
        // later drops its '^'.
        String[] parts = s.split(" |\\-|\\+|\\*|%|<|>|=|,|\\(");
        for(String pn : pointerNames)
        {
            for(String p : parts)
            {
                if (isAccessTo(p, pn))
                {
                    String repl = p.replace("[", ".a").replace("]", ".b");
                    s = s.replace(p, repl);
                }
            }
        }
        return s;
    }

    /**
     * Prepise dereferencie smernikov (meno^)
     * @param s upravovany string
     * @return upravny string
     */
    private String processPointers(String s)
    {
        for(String pn : pointerNames)
        {
            // Three passes in this order: a bare pointer "p" (not preceded by a letter, digit or
            // '@', nor followed by '^') becomes "$p", its address; struct-array element tokens
            // lose their '^'; any remaining "p^", the target's value, loses only the '^'.
            s = s.replaceAll("(?<![a-zA-Z0-9@])" + pn + "(?![a-zA-Z0-9\\^])", "\\$" + pn);
        }
        
        // Re-tokenizes after the first pass so that element paths such as "p.ai.b^" can be found
        // by prefix.
        String[] parts = s.split(" |\\-|\\+|\\*|%|<|>|=|,|\\(");
        for(String pn : pointerNames)
        {
            for(String p : parts)
            {
                if (p.startsWith(pn) && p.contains(".a") && p.contains("^"))
                {
                    String repl = p.replace("^", "");
                    s = s.replace(p, repl);
                }
            }
        }
        
        for(String pn : pointerNames)
        {
            // Any spaces before "p^" are consumed too, so "x + p^" becomes "x +p".
            s = s.replaceAll("(?<![a-zA-Z0-9]) *" + pn + "\\^", pn);
        }
        
        return s;
    }

    /**
     * 
     * @see language.CodeLanguage#changeFormat(java.lang.String)
     */
    @Override
    public String changeFormat(String code)
    {
        // Only the first "begin" and the first "end." are removed, and formatProcess then treats
        // the remaining begin and end; as block markers.
        code = code.replaceFirst("begin","").replaceFirst("end\\.","");
        return formatProcess(code,"begin","end;");
    }
}
